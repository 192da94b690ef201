/*
 * Marks the signature submission as in progress by posting Result.Loading to _submitEventLiveData;
 * it is called like a function through its invoke operator.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal
class SendSignatureDataLoading(private val viewModel: VerificationViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Result<SimpleResponse>>){
        viewModel._submitEventLiveData.postValue(Result.Loading)
    }
}
