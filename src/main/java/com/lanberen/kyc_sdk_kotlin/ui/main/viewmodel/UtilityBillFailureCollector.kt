/*
 * Flow collector that posts any result it is given to the view model's submit LiveData. Here that
 * result is the outcome of logging a failed utility-bill step.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

class UtilityBillFailureCollector(
    private val viewModel: GovDataViewModel
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(failureResult: Result<SimpleResponse>) {
        viewModel._submitLivenessLiveData.postValue(failureResult)

    }

}
