/*
 * Ignores the value from the logging flow and builds a fixed OTP_NOT_SENT API error. It posts that
 * error to both the OTP and government submission LiveData, then runs the error callback.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons

import kotlinx.coroutines.flow.FlowCollector

internal class SendOtpErrorCollector(
    private val viewModel: GovDataViewModel,
    private val onError: () -> Unit
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        val errorResult: Result.Error =
            Result.Error.ApiError(mapOf("error" to FailedReasons.OTP_NOT_SENT.message), -111)
        viewModel._sendOtpLiveData.postValue(errorResult)
        viewModel._submitGovLiveData.postValue(errorResult)
        // Runs only after both posts are queued.
        onError()
    }
}
