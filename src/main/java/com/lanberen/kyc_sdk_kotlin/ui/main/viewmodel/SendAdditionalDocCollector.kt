/*
 * Handles the result of sending an additional document. A success or error is first logged as an
 * OTHER_DOCUMENT step event. Only when that logging flow emits does a follow-up collector update
 * the view model. Loading and other results are ignored.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

internal class SendAdditionalDocCollector(
    private val viewModel: GovDataViewModel,
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        when (value) {
            is Result.Success -> {
                viewModel.logStepEvent(KycPages.OTHER_DOCUMENT, EventTypes.STEP_COMPLETED)
                    .collect(SendAdditionalDocResultCollector(viewModel))
            }

            is Result.Error -> {
                // The error is also passed to the error collector, which publishes it whatever the
                // logging flow emits.
                viewModel.logStepEvent(
                    KycPages.OTHER_DOCUMENT,
                    EventTypes.STEP_FAILED,
                    collectedResult = value
                ).collect(SendAdditionalDocErrorCollector(viewModel, value))
            }

            else -> {}
        }
    }
}
