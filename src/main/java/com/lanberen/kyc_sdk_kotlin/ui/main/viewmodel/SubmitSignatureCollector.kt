/*
 * Routes a signature submission result. A success or an error first logs a SIGNATURE step event
 * through the view model, and the log flow is then collected by a collector that posts the
 * original result to the submit signature live data.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitSignatureCollector(private val viewModel: GovDataViewModel): FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // Any other result, such as Loading, logs nothing and posts nothing here.
        when (value) {
            is Result.Success -> {
                viewModel.logStepEvent(KycPages.SIGNATURE, EventTypes.STEP_COMPLETED)
                    .collect(SubmitSignatureSuccessCollector(viewModel, value))
            }

            is Result.Error -> {
                viewModel.logStepEvent(KycPages.SIGNATURE, EventTypes.STEP_FAILED, error = value)
                    .collect(SubmitSignatureErrorCollector(viewModel, value))
            }
            else -> Unit
        }
    }

}
