/*
 * Posts the captured successful business submission result to the business LiveData each time the
 * logging flow emits, ignoring the emitted value.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitBusinessDataSuccessCollector(
    private val viewModel: GovDataViewModel,
    private val bizCollectedResult: Result<SimpleResponse>
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitBizLiveData.postValue(bizCollectedResult)
    }
}
