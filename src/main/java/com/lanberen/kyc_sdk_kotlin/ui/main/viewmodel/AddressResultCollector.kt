/*
 * Routes each result of an address submission. Without a verification flag, every state goes
 * straight to the address LiveData. With the flag, a success either sends the match and distance
 * through the repository, with AddressStepCollector handling the reply, or logs the address step
 * as completed through AddressSubmitCollector. An error is posted and then logged as a failed
 * step.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.FlowCollector

internal class AddressResultCollector(
    private val doVerification: Boolean?,
    private val viewModel: VerificationViewModel,
    private val match: Boolean,
    private val distance: Double,
) : FlowCollector<Result<SimpleResponse>> {
    /** Forwards every state to _submitAddressLiveData and does nothing else. */
    constructor(viewModel: VerificationViewModel) : this(null, viewModel, false, 0.0)

    override suspend fun emit(value: Result<SimpleResponse>) {
        if (doVerification == null) {
            viewModel._submitAddressLiveData.postValue(value)
            return
        }
        // In verification mode, any state other than Success or Error, such as Loading, is dropped
        // here and never reaches the UI.
        when (value) {
            is Result.Success -> {
                if (doVerification) {
                    viewModel.repo.sendAddress(match, distance).collect(
                        AddressStepCollector(match, viewModel, value),
                    )
                } else {
                    viewModel.logStepEvent(KycPages.ADDRESS, EventTypes.STEP_COMPLETED).collect(
                        AddressSubmitCollector(viewModel),
                    )
                }
            }
            is Result.Error -> {
                // The error is posted before the failure event is logged, so observers see it even
                // if the log call fails.
                viewModel._submitAddressLiveData.postValue(value)
                viewModel.logStepEvent(KycPages.ADDRESS, EventTypes.STEP_FAILED, error = value).collect(
                    AddressNoOpCollector,
                )
            }
            else -> {
            }
        }
    }
}
