/*
 * Routes each OTP validation result: a success flagged valid logs the government-data step as
 * completed and hands that log flow, with the result, to ValidateGovDataPhoneOtpCollector. Any
 * other result is logged as an invalid-OTP failure.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

internal class GovDataPhoneOtpCollector<T : ValidateOtpResponse>(
    private val viewModel: GovDataViewModel,
    private val currentRoute: String
) : FlowCollector<Result<T>> {

    override suspend fun emit(result: Result<T>) {
        // Both the success type and the entity's valid flag are checked, because a successful call
        // can still carry a rejected code.
        if (result is Result.Success && result.data.entity.valid) {
            viewModel.logStepEvent(KycPages.GOVERNMENT_DATA_VERIFICATION, EventTypes.STEP_COMPLETED)
                .collect(ValidateGovDataPhoneOtpCollector(viewModel, result))
        } else {
            viewModel.logInvalidOtpFailedEvent(currentRoute, result)
        }
    }

}
