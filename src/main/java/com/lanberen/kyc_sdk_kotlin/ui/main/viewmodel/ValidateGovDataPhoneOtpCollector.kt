/*
 * Publishes a phone OTP validation result once a flow of SimpleResponse items is collected.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ValidateGovDataPhoneOtpCollector(private val viewModel: GovDataViewModel, private val result: Result<ValidateOtpResponse>) :
    FlowCollector<Result<SimpleResponse>> {
        override suspend fun emit(value: Result<SimpleResponse>) {
        // For each emitted item, this posts the captured validation result and ignores the item
        // itself, so if the flow emits nothing, nothing is posted.
        viewModel._validateOtpLiveData.postValue(result)
    }

}
