package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that listens for the results of a pair of event logs.
 * It is used in `GovDataViewModel.logIdOptionEvents`.
 */
class IdOptionEventsCollector(private val model: GovDataViewModel) :
    FlowCollector<Pair<Result<SimpleResponse>, Result<SimpleResponse>>> {
    /**
     * Runs once per emitted pair. Completion is logged only when both the view and the input logs
     * succeeded. Any other mix, including Loading on either side, goes to the error branch.
     */
    override suspend fun emit(value: Pair<Result<SimpleResponse>, Result<SimpleResponse>>) {
        val viewResult = value.first
        val inputResult = value.second
        
        if (viewResult is Result.Success && inputResult is Result.Success) {

            // The logs were successful, now log the step completion event.
            // This chains another event log into the flow.
            model.logStepEvent(
                KycPages.ID_OPTION,
                EventTypes.STEP_COMPLETED
            ).collect(LogIdOptionResultCollector(model))


        } else {
            // One or both log events failed. Post an error.
            model._submitGovLiveData.postValue(Result.Error.ApiError(mapOf("error" to "Error logging events")))
        }
    }
}
