/*
 * Turns a log result into the submit LiveData state. A success posts the entity's message, and
 * anything else posts a fixed API error.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal class LogIdOptionResultCollector(
    private val viewModel: GovDataViewModel
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // Loading, as well as Error, falls into the else branch and is reported as an error.
        if (value is Result.Success) {
            val entity = value.data.entity
            // A null entity or a null message becomes an empty string, so Success always carries a
            // String.
            val msg = entity?.msg ?: ""
            viewModel._submitGovLiveData.postValue(Result.Success(msg))
        } else {
            val map = mapOf("error" to "Error logging events")
            viewModel._submitGovLiveData.postValue(Result.Error.ApiError(map))
        }
    }
}
