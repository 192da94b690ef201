/*
 * Starts email OTP validation. It checks for a reference id, posts Loading when the validation
 * flow starts, and hands each result to ValidateEmailOtpCollector.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.domain.responses.SendOtpEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart

internal class ValidateEmailOtpAction(private val viewModel: GovDataViewModel, private val sentOtpEntity: SendOtpEntity?, private val code: String, private val verificationViewModel: VerificationViewModel, private val currentRoute: String) :  suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // If the entity or its reference id is null, this throws before Loading is posted, so the
        // live data keeps its previous value.
        val referenceId = sentOtpEntity?.referenceId ?: throw Exception("can't fetch otp reference")
        viewModel.repo.validateOtp(code, referenceId).onStart(ValidateEmailOtpStartAction(viewModel)).collect(
            ValidateEmailOtpCollector(viewModel, verificationViewModel, sentOtpEntity,currentRoute)
        )
    }

}
