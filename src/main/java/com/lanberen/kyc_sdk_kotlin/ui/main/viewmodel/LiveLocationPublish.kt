/*
 * Posts each step-event result it receives, whether success, error or loading, straight to the
 * live-location LiveData through postValue, from any thread.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

class LiveLocationPublish(private val viewModel: GovDataViewModel) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitLiveLocationLiveData.postValue(value)
    }
}
