/*
 * Once the step-event flow emits, posts the liveness-check result held from the constructor to the
 * live-location LiveData, not the emitted SimpleResponse.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

class LiveLocationForward(
    private val viewModel: GovDataViewModel,
    private val result: Result<LivenessCheckResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // postValue lets this run from any thread.
        viewModel._submitLiveLocationLiveData.postValue(result)
    }

}
