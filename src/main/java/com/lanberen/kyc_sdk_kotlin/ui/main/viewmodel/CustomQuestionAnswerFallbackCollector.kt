/*
 * Behaves like the answer collector: every collected result goes unchanged to the event submission
 * live data through postValue.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CustomQuestionAnswerFallbackCollector(
    private val viewModel: VerificationViewModel,
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitEventLiveData.postValue(value)
    }
}
