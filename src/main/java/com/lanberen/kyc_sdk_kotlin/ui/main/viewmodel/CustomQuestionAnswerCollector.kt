/*
 * Posts each collected result unchanged to the view model's event submission live data, using
 * postValue so collection need not run on the main thread.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CustomQuestionAnswerCollector(
    private val viewModel: VerificationViewModel,
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitEventLiveData.postValue(value)
    }
}
