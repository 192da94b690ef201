/*
 * Publishes a failed signature submission after its failure step event has been logged.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitSignatureErrorCollector(
    private val viewModel: GovDataViewModel,
    private val result: Result<SimpleResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // For each item the log flow emits, this posts the result captured at construction and
        // ignores the emitted value.
        viewModel._submitSignatureLiveData.postValue(result)
    }
}
