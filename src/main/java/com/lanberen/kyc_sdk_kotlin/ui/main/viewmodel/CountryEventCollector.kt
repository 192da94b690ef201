/*
 * Reacts to the result of a country-step request. A success for a country whose id is "ng", in any
 * letter case, logs the step as completed. Any other country logs it as failed with
 * GOV_DATA_NOT_AVAILABLE, and an error logs a failed step that carries that error. Each result of
 * those log calls is posted to the event LiveData, paired with the original request.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.Country
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.FlowCollector

internal class CountryEventCollector(
    private val selectedCountry: Country?,
    private val viewModel: VerificationViewModel,
    private val request: EventRequest
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(response: Result<SimpleResponse>) {
        // Loading and any other state cause no log call and no post.
        if (response is Result.Success) {
            // A null country or null id gives null here and takes the else branch, the same as an
            // unsupported country.
            when (selectedCountry?.id?.lowercase()) {
                "ng" -> {
                    viewModel.logStepEvent(KycPages.COUNTRY, EventTypes.STEP_COMPLETED)
                        .collect(object : FlowCollector<Result<SimpleResponse>> {
                            override suspend fun emit(response: Result<SimpleResponse>) {
                                viewModel._eventLiveData.postValue(request to response)
                                // Only a failed completion log is also posted to the address
                                // LiveData, so its observers see the error as well.
                                if (response is Result.Error) {
                                    viewModel._submitAddressLiveData.postValue(response)
                                }
                            }
                        })
                }

                else -> {
                    viewModel.logStepEvent(
                        KycPages.COUNTRY,
                        EventTypes.STEP_FAILED,
                        FailedReasons.GOV_DATA_NOT_AVAILABLE
                    ).collect { newResult ->
                        viewModel._eventLiveData.postValue(request to newResult)
                    }
                }
            }
        } else if (response is Result.Error) {
            viewModel.logStepEvent(
                KycPages.COUNTRY,
                EventTypes.STEP_FAILED,
                error = response
            ).collect { newResult ->
                viewModel._eventLiveData.postValue(request to newResult)
            }
        }
    }
}
