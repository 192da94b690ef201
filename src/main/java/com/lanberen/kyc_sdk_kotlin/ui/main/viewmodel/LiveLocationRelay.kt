/*
 * Forwards each step-event result unchanged to the live-location LiveData; the collector uses it
 * after logging a failed step.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

class LiveLocationRelay(private val viewModel: GovDataViewModel) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitLiveLocationLiveData.postValue(value)
    }
}
