/*
 * Handles the result of a custom-question answer submission. It logs a completed or failed step
 * event for the custom-questions page. It then passes what that log flow emits to a follow-up
 * collector chosen by the result.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

import kotlinx.coroutines.flow.FlowCollector

internal
class SendCustomQuestionAnswerCollector(private val viewModel: VerificationViewModel): FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        when(value){
            is Result.Success -> {
                viewModel.logStepEvent(KycPages.CUSTOM_QUESTIONS, EventTypes.STEP_COMPLETED).collect(
                    CustomQuestionAnswerCollector(
                        viewModel
                    )
                )
            }
            else -> {
                // Any result other than Success comes here; the as? cast passes the error only
                // when it is a Result.Error and passes null otherwise.
                viewModel.logStepEvent(KycPages.CUSTOM_QUESTIONS, EventTypes.STEP_FAILED, error = value as? Result.Error).collect(
                    CustomQuestionAnswerFallbackCollector(
                        viewModel
                    )
                )
            }
        }
    }
}
