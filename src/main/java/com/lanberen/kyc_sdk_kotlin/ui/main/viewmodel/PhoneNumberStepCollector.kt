/*
 * Logs the phone-number step outcome and then posts to the OTP validation LiveData through a
 * follow-up collector. A success logs STEP_COMPLETED and posts the stored OTP validation result.
 * An error logs STEP_FAILED and posts that error.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

internal class PhoneNumberStepCollector(
    private val viewModel: GovDataViewModel,
    private val validateOtpResult: Result<ValidateOtpResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // Results that are neither Success nor Error, such as Loading, cause no log call.
        when (value) {
            is Result.Success -> {
                viewModel.logStepEvent(KycPages.PHONE_NUMBER, EventTypes.STEP_COMPLETED)
                    .collect(PhoneNumberValidateOtpCollector(viewModel, validateOtpResult))
            }
            is Result.Error -> {
                // The log call's own result is ignored, so the error is posted whether the log
                // succeeds or fails.
                viewModel.logStepEvent(KycPages.PHONE_NUMBER, EventTypes.STEP_FAILED)
                    .collect(PhoneNumberFailureCollector(viewModel, value))
            }
            else -> {}
        }
    }
}
