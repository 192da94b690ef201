/*
 * Flow collector that posts each result it is given to the view model's submit LiveData. Here that
 * result is the outcome of logging a completed utility-bill step.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

class UtilityBillPostCollector(
    private val viewModel: GovDataViewModel
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(submitResult: Result<SimpleResponse>) {
        viewModel._submitLivenessLiveData.postValue(submitResult)

    }

}
