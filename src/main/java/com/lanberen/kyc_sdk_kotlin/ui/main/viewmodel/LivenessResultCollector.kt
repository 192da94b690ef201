/*
 * Routes the result of a liveness check through GovDataViewModel. It always posts the raw result
 * first. For an error it logs a failed step and forwards the error. For a match it logs
 * completion. For a mismatch it either logs a failure or reruns the check. The constructor holds
 * every argument checkLiveness needs, so a rerun repeats the same request, and each rerun's result
 * is routed through this same logic.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.FlowCollector

class LivenessResultCollector(
    private val viewModel: GovDataViewModel,
    private val page: KycPages,
    private val image: String,
    private val image2: String,
    private val param: String,
    private val selfieType: String,
    private val continueVerification: Boolean?,
    private val mime: String,
    private val liveNessErrorReason: FailedReasons
) : FlowCollector<Result<LivenessCheckResponse>> {
    override suspend fun emit(livenessResult: Result<LivenessCheckResponse>) {

        // Every result, including Loading, reaches the liveness LiveData. Only Error and Success
        // go further, so any other state posts nothing more.
        viewModel._livenessCheckLiveData.postValue(livenessResult)
        if (livenessResult is Result.Error) {
            // The submit observer receives the error, and LivenessForward gets the same
            // error to pass on after logging.
            viewModel._submitLivenessLiveData.postValue(livenessResult)
            viewModel.logStepEvent(
                page = page,
                eventType = EventTypes.STEP_FAILED,
                error = livenessResult
            ).collect(
                LivenessForward(viewModel, livenessResult)
            )
        } else if (livenessResult is Result.Success) {
            // A null entity or a null match flag counts as no match.
            if (livenessResult.data.entity?.match == true) {
                viewModel.logStepEvent(
                    page = page,
                    eventType = EventTypes.STEP_COMPLETED
                ).collect(
                    LivenessPublish(viewModel)
                )

            } else if (viewModel._verifyCheckRetryCountLiveData.value!! >= 0) {
                // Reached on a mismatch when the retry count is 0 or more. The !! throws if the
                // count LiveData holds null.
                viewModel.logStepEvent(
                    page = page,
                    eventType = EventTypes.STEP_FAILED,
                    failedReason = liveNessErrorReason
                ).collect(
                    LivenessRelay(viewModel)
                )

            } else {
                // Only a negative count gets here. It rises by one before the check is rerun, so a
                // count of -2 allows two reruns before a mismatch is logged as failed. Assigning
                // value updates at once but must run on the main thread.
                viewModel._verifyCheckRetryCountLiveData.value =
                    (viewModel._verifyCheckRetryCountLiveData.value)?.plus(1)

                viewModel.checkLiveness(
                    image = image,
                    image2 = image2,
                    page = page,
                    param = param,
                    selfieImageOrigin = selfieType,
                    continueVerification = continueVerification,
                    mime = mime,
                    livenessErrorReason = liveNessErrorReason
                )
            }

        }
    }
}
