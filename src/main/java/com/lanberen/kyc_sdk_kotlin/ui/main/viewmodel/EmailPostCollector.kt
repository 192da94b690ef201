/*
 * Flow collector that, on each value it is given, posts the email response captured at
 * construction to both the OTP-validation and the email LiveData of GovDataViewModel.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

class EmailPostCollector(
    private val viewModel: GovDataViewModel,
    private val emailResponse: Result<SimpleResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(validateEmail: Result<SimpleResponse>) {
        viewModel._validateOtpLiveData.postValue(emailResponse)
        viewModel._collectEmailLiveData.postValue(emailResponse)
    }
}
