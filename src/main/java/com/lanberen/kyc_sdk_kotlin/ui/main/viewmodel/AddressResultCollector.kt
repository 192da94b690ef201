package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddressResultCollector(
    private val viewModel: VerificationViewModel
) : FlowCollector<Result<SimpleResponse>> {
    /**
     * States are forwarded unchanged. postValue keeps only the last value before the main thread
     * runs, so quick successive states can be missed.
     */
    override suspend fun emit(response: Result<SimpleResponse>) {
        viewModel._submitAddressLiveData.postValue(response)
    }
}
