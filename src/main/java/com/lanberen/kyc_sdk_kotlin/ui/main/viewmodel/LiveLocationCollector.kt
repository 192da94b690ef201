/*
 * Routes each liveness-check result from a flow into a step event logged through GovDataViewModel,
 * then collects that event flow with a collector that posts to the live-location LiveData.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

class LiveLocationCollector(
    private val viewModel: GovDataViewModel,
    private val page: KycPages
) : FlowCollector<Result<LivenessCheckResponse>> {

    override suspend fun emit(value: Result<LivenessCheckResponse>) {

        when(value) {
            is Result.Error -> viewModel.logStepEvent(
                page,
                EventTypes.STEP_FAILED,
                errorLog = value
            ).collect(LiveLocationForward(viewModel,  value))

            is Result.Success -> {
                // A success counts as completed only when entity.match is exactly true; a null
                // entity or a null match falls through to the failed branch.
                if (value.data.entity?.match == true) {
                    viewModel.logStepEvent(page, EventTypes.STEP_COMPLETED)
                        .collect(LiveLocationPublish(viewModel))
                } else {
                    viewModel.logStepEvent(page, EventTypes.STEP_FAILED, FailedReasons.UTILITY_BILL_UPLOAD_FAILED)
                        .collect(LiveLocationRelay(viewModel))
                }
            }
            // Loading emissions log no event and post nothing here.
            Result.Loading -> null
        }

    }

}
