/*
 * Collects a step-event log flow but ignores what it emits, answering each emission by posting the
 * result given to its constructor to _submitUserLiveData, so every emission posts that same value
 * again.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal
class SendUserDataFailureCollector(
    private val viewModel: VerificationViewModel,
    private val userResult: Result<SimpleResponse>
): FlowCollector<Result<SimpleResponse>> {
    // Posts the original user submission result, not the step-event result
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitUserLiveData.postValue(userResult)
    }
}
