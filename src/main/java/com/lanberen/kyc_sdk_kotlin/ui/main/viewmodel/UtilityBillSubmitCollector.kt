/*
 * Flow collector that ignores what the logging flow emits. It posts the utility-bill check error
 * captured at construction to the submit LiveData, so observers see the check's failure and not
 * the logging outcome.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

class UtilityBillSubmitCollector(
    private val viewModel: GovDataViewModel,
    private val livenessResult : Result<LivenessCheckResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(submitResult: Result<SimpleResponse>) {
        viewModel._submitLivenessLiveData.postValue(livenessResult)
    }
}
