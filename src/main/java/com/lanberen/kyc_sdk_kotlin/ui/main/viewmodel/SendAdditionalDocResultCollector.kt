package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that listens for the result of `sendAdditionalDoc`.
 * It handles successes and errors, posting the appropriate state to `_submitLivenessLiveData`.
 */
class SendAdditionalDocResultCollector(private val model: GovDataViewModel) : FlowCollector<Result<SimpleResponse>> {
    /**
     * Every result, success or error, is forwarded unchanged, with no filtering or retry counting
     * here.
     */
    override suspend fun emit(result: Result<SimpleResponse>) {
        model._submitLivenessLiveData.postValue(result)
    }
}
