/*
 * Forwards each collected result unchanged to the view model's address submission live data;
 * postValue lets emit run off the main thread.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddressSubmitCollector(
    private val viewModel: VerificationViewModel,
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitAddressLiveData.postValue(value)
    }
}
