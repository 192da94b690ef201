package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * A helper class run at the start of the `sendAdditionalDoc` flow.
 * Its only job is to set the `_submitLivenessLiveData` to a Loading state.
 */
class SendAdditionalDocLoadingBlock(private val model: GovDataViewModel) {
    /**
     * Executes the block's logic.
     * @param collector The collector of the flow being started.
     */
    suspend fun run(collector: FlowCollector<in Result<SimpleResponse>>) {
        // Loading shares _submitLivenessLiveData with the result collector, so observers see
        // Loading followed by the result on the same stream.
        model._submitLivenessLiveData.postValue(Result.Loading)
    }
}
