/*
 * Checks a user-entered OTP code against the reference id of a previously sent OTP. Loading is
 * posted to the view model's live data when the repository flow starts. A valid result passes the
 * sent destination to collectPhoneNumber; anything else is logged as a failure for the current
 * route.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SendOtpEntity

import kotlinx.coroutines.flow.onStart

internal class GovDataPhoneOtpValidation(
    private val sentOtpEntity: SendOtpEntity?,
    private val govDataViewModel: GovDataViewModel,
    private val code: String,
    private val verificationViewModel: VerificationViewModel,
    private val currentRoute: String
) {

    suspend operator fun invoke() {
        // Without the sent entity there is no reference id, so this throws before the repository
        // is called.
        if (sentOtpEntity == null) throw Exception("can't fetch otp reference")
        val referenceId = sentOtpEntity.referenceId

        govDataViewModel.repo.validateOtp(code, referenceId).onStart {
            govDataViewModel._validateOtpLiveData.postValue(Result.Loading)
        }.collect {
            // Any result other than a success whose entity is flagged valid goes to the failure
            // branch.
            if (it is Result.Success && it.data.entity.valid) {
                govDataViewModel.collectPhoneNumber(verificationViewModel, sentOtpEntity.destination, it)
            } else {
                govDataViewModel.logInvalidOtpFailedEvent(currentRoute, it)
            }
        }
    }
}
