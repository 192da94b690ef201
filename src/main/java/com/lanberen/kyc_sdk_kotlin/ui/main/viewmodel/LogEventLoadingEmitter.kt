/*
 * Signals that an event log is in progress by posting the given request, paired with
 * Result.Loading, to the view model's event LiveData.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LogEventLoadingEmitter(
    private val viewModel: VerificationViewModel,
    private val request: EventRequest
) {
    suspend fun invoke(collector: FlowCollector<Result<SimpleResponse>>) {
        viewModel._eventLiveData.postValue(request to Result.Loading)
    }
}
