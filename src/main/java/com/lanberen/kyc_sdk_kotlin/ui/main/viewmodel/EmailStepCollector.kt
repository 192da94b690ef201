/*
 * Logs the outcome of the email step and then continues through a follow-up collector. A success
 * is logged as STEP_COMPLETED and goes on with the stored OTP validation result. An error is
 * logged as STEP_FAILED and goes on with that error.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

internal class EmailStepCollector(
    private val viewModel: GovDataViewModel,
    private val validateOtpResult: Result<ValidateOtpResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // Results that are neither Success nor Error, such as Loading, cause no log call and pass
        // nothing on.
        when (value) {
            is Result.Success -> {
                viewModel.logStepEvent(KycPages.EMAIL, EventTypes.STEP_COMPLETED)
                    .collect(EmailResultCollector(value, viewModel, validateOtpResult))
            }
            is Result.Error -> {
                viewModel.logStepEvent(KycPages.EMAIL, EventTypes.STEP_FAILED)
                    .collect(EmailPostCollector(viewModel, value))
            }
            else -> {}
        }
    }
}
