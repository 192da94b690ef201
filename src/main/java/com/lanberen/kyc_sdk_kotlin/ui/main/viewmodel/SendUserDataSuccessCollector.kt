/*
 * Posts each emitted result, unchanged, to _submitUserLiveData through postValue, which delivers
 * it to observers on the main thread.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal
class SendUserDataSuccessCollector (private val viewModel: VerificationViewModel): FlowCollector<Result<SimpleResponse>>  {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitUserLiveData.postValue(value)
    }
}
