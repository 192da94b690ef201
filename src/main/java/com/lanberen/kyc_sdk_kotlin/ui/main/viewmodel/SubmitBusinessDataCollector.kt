/*
 * Routes the business data submission result through step logging, with BUSINESS_DATA logged as
 * completed on success or as failed on error. In both cases the captured result is posted once the
 * logging flow emits. Loading and other results are ignored.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitBusinessDataCollector(
    private val viewModel: GovDataViewModel
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        when (value) {
            is Result.Success -> {
                viewModel.logStepEvent(KycPages.BUSINESS_DATA, EventTypes.STEP_COMPLETED)
                    .collect(SubmitBusinessDataSuccessCollector(viewModel, value))
            }

            is Result.Error -> {
                // The error goes to logStepEvent as collectedResult, and separately to the error
                // collector, which posts it.
                viewModel.logStepEvent(
                    KycPages.BUSINESS_DATA,
                    EventTypes.STEP_FAILED,
                    collectedResult = value
                ).collect(SubmitBusinessDataErrorCollector(viewModel, value))
            }

            else -> {}
        }
    }
}
