/*
 * Callable object that marks the event submission as loading; invoke ignores the collector it is
 * passed and only posts Result.Loading.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CustomQuestionLoadingLambda(
    private val viewModel: VerificationViewModel,
) {
    suspend operator fun invoke(value: FlowCollector<Result<SimpleResponse>>) {
        viewModel._submitEventLiveData.postValue(Result.Loading)
    }
}
