/*
 * Forwards every result of an event log, including Loading and Error, to the view model's event
 * LiveData, paired with the request that produced it. Several quick posts may collapse into only
 * the latest.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LogEventResultCollector(
    private val viewModel: VerificationViewModel,
    private val request: EventRequest
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(response: Result<SimpleResponse>) {
        viewModel._eventLiveData.postValue(request to response)
    }
}
