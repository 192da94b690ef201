/*
 * Marks the business data submission as loading by posting Result.Loading to the business
 * LiveData, and emits nothing to the collector it receives.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitBusinessDataLoadingAction(private val viewModel: GovDataViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Result<SimpleResponse>>) {
        viewModel._submitBizLiveData.postValue(Result.Loading)
    }
}
