/*
 * Relays every result of a business-logging flow into the view model's LiveData through postValue,
 * so collection may run on any thread.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

/** Posts the result of logging a found business to the business stream. */
internal class LogEventCollector(private val viewModel: GovDataViewModel) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        viewModel._submitBizLiveData.postValue(value)
    }
}
