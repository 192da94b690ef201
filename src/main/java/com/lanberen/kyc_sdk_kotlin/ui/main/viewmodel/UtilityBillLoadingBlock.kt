/*
 * Invokable block that does not use its collector. It posts Result.Loading to the submit LiveData,
 * marking a utility-bill submission as in progress.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse
import kotlinx.coroutines.flow.FlowCollector

class UtilityBillLoadingBlock(private val viewModel: GovDataViewModel){
    suspend operator fun invoke(collector: FlowCollector<Result<LivenessCheckResponse>>) {
        viewModel._submitLivenessLiveData.postValue(Result.Loading)
    }
}
