/*
 * Handles the outcome of an OTP send request. On success it updates the OTP and government
 * LiveData, starts the verification timer, then runs the success callback. An error is first
 * logged as a failed step, and then the error collector reports it.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SendOtpResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

internal class SendOtpCollector(
    private val viewModel: GovDataViewModel,
    private val verifyVm: VerificationViewModel,
    private val onSuccess: () -> Unit,
    private val currentRoute: String,
    private val onError: () -> Unit
) : FlowCollector<Result<SendOtpResponse>> {
    override suspend fun emit(value: Result<SendOtpResponse>) {
        when (value) {
            is Result.Success -> {
                viewModel._sendOtpLiveData.postValue(value)
                // Reads the status of the first entity, so entity must be non-empty, because
                // first() throws on an empty list.
                viewModel._submitGovLiveData.postValue(Result.Success(value.data.entity.first().status))
                verifyVm.startTimer()
                onSuccess()
            }

            is Result.Error -> {
                // An unknown route falls back to the government data verification page, so the
                // failure is still logged against a page.
                val currentPageEnum = KycPages.findPageEnum(currentRoute)
                    ?: KycPages.GOVERNMENT_DATA_VERIFICATION

                viewModel.logStepEvent(
                    currentPageEnum,
                    EventTypes.STEP_FAILED,
                    FailedReasons.OTP_NOT_SENT
                ).collect(
                    SendOtpErrorCollector(viewModel, onError)
                )
            }

            else -> {}
        }
    }
}
