/*
 * Marks email OTP validation as in progress when the validation flow starts.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ValidateEmailOtpStartAction(private val viewModel: GovDataViewModel): suspend (FlowCollector<Result<ValidateOtpResponse>>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Result<ValidateOtpResponse>>) {
        with(viewModel) {
            // This posts Loading to the same validate OTP live data that the phone OTP start
            // action uses, and nothing is emitted to the collector.
            _validateOtpLiveData.postValue(Result.Loading)
        }

    }
}
