/*
 * Reacts to one result by logging an address step event and choosing the collector for the logging
 * call's own result. A success with a matching address logs completion, a success without a match
 * logs a failure with an invalid-address reason, and an error logs a failure carrying that error.
 * Any other result is dropped.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.FlowCollector

internal class AddressStepCollector(
    private val match: Boolean,
    private val viewModel: VerificationViewModel,
    private val response: Result<SimpleResponse>,
) : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        when (value) {
            is Result.Success -> {
                if (match) {
                    viewModel.logStepEvent(KycPages.ADDRESS, EventTypes.STEP_COMPLETED).collect(AddressSnapshotCollector(viewModel, response))
                } else {
                    // On this branch the logging call's own result is posted to the address live
                    // data, not the stored response.
                    viewModel.logStepEvent(KycPages.ADDRESS, EventTypes.STEP_FAILED, FailedReasons.INVALID_ADDRESS).collect(
                        AddressSubmitCollector(viewModel),
                    )
                }
            }
            is Result.Error -> viewModel.logStepEvent(KycPages.ADDRESS, EventTypes.STEP_FAILED, error = value).collect(
                AddressSnapshotCollector(viewModel, response),
            )
            else -> {
            }
        }
    }
}
