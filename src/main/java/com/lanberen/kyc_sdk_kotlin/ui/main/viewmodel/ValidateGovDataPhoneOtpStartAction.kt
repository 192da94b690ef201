/*
 * Marks phone OTP validation as in progress by posting Loading before the flow's first value.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ValidateGovDataPhoneOtpStartAction(private val viewModel: GovDataViewModel):
    suspend (FlowCollector<Result<ValidateOtpResponse>>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Result<ValidateOtpResponse>>) {
        with(viewModel) {
            // This shares _validateOtpLiveData with the email OTP start action, and emits nothing
            // to the collector.
            _validateOtpLiveData.postValue(Result.Loading)
        }
    }

}
