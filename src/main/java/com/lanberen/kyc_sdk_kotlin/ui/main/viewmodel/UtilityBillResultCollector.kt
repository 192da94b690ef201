/*
 * Handles the result of a utility-bill check, which arrives as a liveness-check response. Each
 * branch logs a step event for the page, then collects the logging flow with a collector that
 * posts to the submit LiveData. Loading and any other states are ignored.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.FlowCollector

class UtilityBillResultCollector(
    private val viewModel: GovDataViewModel,
    private val page: KycPages,
) : FlowCollector<Result<LivenessCheckResponse>> {
    override suspend fun emit(livenessResult: Result<LivenessCheckResponse>) {
        // The check's error goes to UtilityBillSubmitCollector, which posts this error rather than
        // the logging result.
        if (livenessResult is Result.Error) {
            viewModel.logStepEvent(
                page = page,
                eventType = EventTypes.STEP_FAILED,
                error = livenessResult
            ).collect(
                UtilityBillSubmitCollector(viewModel, livenessResult)
            )

        } else if (livenessResult is Result.Success) {
            // A null entity or a null match flag falls to the failure branch, which is logged with
            // the fixed upload-failed reason.
            if (livenessResult.data.entity?.match == true) {
                viewModel.logStepEvent(
                    page = page,
                    eventType = EventTypes.STEP_COMPLETED
                ).collect(
                    UtilityBillPostCollector(viewModel)
                )
            } else {
                viewModel.logStepEvent(
                    page = page,
                    eventType = EventTypes.STEP_FAILED,
                    failedReason = FailedReasons.UTILITY_BILL_UPLOAD_FAILED
                ).collect(
                    UtilityBillFailureCollector(viewModel)
                )
            }
        }
    }
}
