/*
 * Marks a signature submission as in progress before its flow delivers its first value.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitSignatureStartAction(private val viewModel: GovDataViewModel): suspend (FlowCollector<Result<SimpleResponse>>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Result<SimpleResponse>>) {
        with(viewModel) {
            // This only posts Loading, and the collector passed in is never used, so nothing is
            // emitted downstream.
            _submitSignatureLiveData.postValue(Result.Loading)
        }
    }

}
