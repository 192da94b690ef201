/*
 * Forwards each step-event result unchanged to the liveness LiveData through postValue, so it can
 * be called from any thread.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

class LivenessRelay(private val viewModel: GovDataViewModel) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitLivenessLiveData.postValue(value)
    }
}
