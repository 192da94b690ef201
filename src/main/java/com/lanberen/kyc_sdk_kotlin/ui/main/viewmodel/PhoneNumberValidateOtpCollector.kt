/*
 * Ends the phone-number success path by posting the OTP validation result taken at construction,
 * whatever the step-completed log returned.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse

import kotlinx.coroutines.flow.FlowCollector

internal class PhoneNumberValidateOtpCollector(
    private val viewModel: GovDataViewModel,
    private val validateOtpResult: Result<ValidateOtpResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // Each emission posts the same result again, and quick repeated postValue calls may merge
        // into one delivered value.
        viewModel._validateOtpLiveData.postValue(validateOtpResult)
    }
}
