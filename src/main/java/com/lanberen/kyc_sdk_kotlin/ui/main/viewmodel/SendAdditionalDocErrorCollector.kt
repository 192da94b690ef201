/*
 * Posts the captured document result to the liveness LiveData whenever the logging flow emits,
 * ignoring the emitted value so observers see the original error.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal class SendAdditionalDocErrorCollector(
    private val viewModel: GovDataViewModel,
    private val docResult: Result<SimpleResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitLivenessLiveData.postValue(docResult)
    }
}
