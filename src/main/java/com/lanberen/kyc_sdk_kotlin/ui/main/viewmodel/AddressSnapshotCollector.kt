package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emission reposts the same captured result, so three emissions post it three times.
 * The emitted value only triggers a post. Its content, even an Error, never reaches the address
 * stream.
 */
internal class AddressSnapshotCollector(
    private val viewModel: VerificationViewModel,
    private val response: Result<SimpleResponse>
) : FlowCollector<Result<SimpleResponse>> {
    // Posts the captured result, not the emitted one.
    override suspend fun emit(verification: Result<SimpleResponse>) {
        viewModel._submitAddressLiveData.postValue(response)
    }
}
