/*
 * Collects a flow of email-validation results. Each time it is given a value, it checks the stored
 * email response. If that response says to continue, it merges it into the auth data saved in
 * preferences. It then posts the captured OTP result and the email response to the view model.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import kotlinx.coroutines.flow.FlowCollector

class EmailResultCollector(
    private val emailResponse: Result<SimpleResponse>,
    private val viewModel: GovDataViewModel,
    private val validateOtpResult: Result<ValidateOtpResponse>
) : FlowCollector<Result<SimpleResponse>> {

    override suspend fun emit(validateEmail: Result<SimpleResponse>) {
        // The cast throws ClassCastException unless emailResponse is Result.Success. A null entity
        // or flag skips the update. Missing saved auth data throws before either post happens.
        val continueVerification = ((emailResponse as Result.Success).data.entity)?.continueVerification
        if (continueVerification == true) {
            val prefsResponse = viewModel.getAuthDataFromPref() ?: throw Exception("No auth data")
            val responseAfterUpdate = prefsResponse.copyUpdateFromEmail(emailResponse.data)
            viewModel.repo.saveAuthDetailsToPrefs(Result.Success(responseAfterUpdate))
        }
        viewModel._validateOtpLiveData.postValue(validateOtpResult)
        viewModel._collectEmailLiveData.postValue(emailResponse)
    }
}
