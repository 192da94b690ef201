/*
 * Marks the government-data submission as in progress by posting Loading to the view model's
 * submit LiveData.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal class LogIdOptionLoadingAction(private val viewModel: GovDataViewModel) {
    suspend fun invoke(collector: FlowCollector<Result<SimpleResponse>>) {
        // postValue may be called from any thread.
        viewModel._submitGovLiveData.postValue(Result.Loading)
    }
}
