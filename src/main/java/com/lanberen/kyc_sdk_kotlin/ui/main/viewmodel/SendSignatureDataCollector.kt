/*
 * Handles a signature submission result by logging a completed or failed step event for the
 * signature page. It then collects that log flow into the success or failure collector, each of
 * which posts the log result to _submitEventLiveData.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

internal
class SendSignatureDataCollector(private val viewModel: VerificationViewModel): FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        when(value){
            is Result.Success -> {
                viewModel.logStepEvent(KycPages.SIGNATURE, EventTypes.STEP_COMPLETED).collect(SendSignatureDataSuccessCollector(viewModel))
            }
            else -> {
                // The submission result itself is not passed on, and the same fixed failure reason
                // is logged whatever the error was.
                viewModel.logStepEvent(KycPages.SIGNATURE, EventTypes.STEP_FAILED, FailedReasons.INVALID_ADDRESS).collect(SendSignatureDataFailureCollector(viewModel))
            }
        }
    }
}
