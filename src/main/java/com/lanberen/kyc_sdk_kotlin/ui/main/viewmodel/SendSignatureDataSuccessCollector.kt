/*
 * Posts each step-event result from the signature success path, unchanged, to _submitEventLiveData
 * through postValue, which delivers it to observers on the main thread.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal
class SendSignatureDataSuccessCollector(private val viewModel: VerificationViewModel): FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitEventLiveData.postValue(value)
    }
}
