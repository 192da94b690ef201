/*
 * Turns a business lookup result into a logged step event: a success reads the stored verification
 * id, builds an event request and logs it through the repository, and an error is posted straight
 * to the business submit LiveData.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.BizLookupResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import kotlinx.coroutines.flow.FlowCollector

internal class BizLookupCollector(
    private val viewModel: GovDataViewModel,
    private val selectedTypeEnum: String,
    private val verificationVm: VerificationViewModel,
    private val stepNumber: Int
) : FlowCollector<Result<BizLookupResponse>> {
    override suspend fun emit(value: Result<BizLookupResponse>) {
        //handle lookup
        when (value) {
            is Result.Success -> {
                val authResponse = viewModel.getAuthDataFromPref()
                // A missing verification id throws here, so this emit ends and the exception
                // reaches whoever collects the lookup flow; nothing is posted.
                val verificationId =
                    authResponse?.initData?.authData?.verificationId ?: throw Exception("Verification id is null")
                val results = value.data.entity

                // The payload joins business, selected type, upper-cased country id and company
                // name with commas; the string template renders any null part as the text null,
                // for example null,X,US,null.
                val eventRequest = EventRequest(
                    verificationId,
                    stepNumber,
                    EventTypes.CUSTOMER_BUSINESS_DATA_COLLECTED.serverKey,
                    "${results?.business},${selectedTypeEnum},${verificationVm.selectedCountryLiveData.value?.id?.uppercase()},${results?.companyName}",
                    emptyList()
                )
                viewModel.repo.logEvent(eventRequest).collect(
                    LogEventCollector(viewModel)
                )
            }

            is Result.Error -> {
                viewModel._submitBizLiveData.postValue(value)
            }

            else -> {}
        }
    }
}
