/*
 * Once the phone-number failure log returns, posts the original phone response to the OTP
 * validation LiveData instead of the log result.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal class PhoneNumberFailureCollector(
    private val viewModel: GovDataViewModel,
    private val phoneResponse: Result<SimpleResponse>
) : FlowCollector<Result<SimpleResponse>> {
    /**
     * Each emitted log result posts the same stored response again.
     */
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._validateOtpLiveData.postValue(phoneResponse)
    }
}
