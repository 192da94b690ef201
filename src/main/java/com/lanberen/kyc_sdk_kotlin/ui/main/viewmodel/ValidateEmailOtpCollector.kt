/*
 * Decides what each email OTP validation result leads to: either the email is collected or an
 * invalid OTP event is logged.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SendOtpEntity
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ValidateEmailOtpCollector(private val viewModel: GovDataViewModel, private val verificationViewModel: VerificationViewModel, private val sentOtpEntity: SendOtpEntity, private val currentRoute: String) : FlowCollector<Result<ValidateOtpResponse>> {
    override suspend fun emit(value: Result<ValidateOtpResponse>) {
        // Only a success whose entity is valid gets through. An Error, a success with valid set to
        // false, or any other value falls through to the invalid OTP event.
        if (value is Result.Success && value.data.entity.valid) {
            // The email passed on is the destination the OTP was sent to, together with the
            // success result.
            viewModel.collectEmail(verificationViewModel, sentOtpEntity.destination, value)
            return
        }
        viewModel.logInvalidOtpFailedEvent(currentRoute, value)
    }

}
