/*
 * Marks the user-data submission as in progress by posting Result.Loading to _submitUserLiveData;
 * it is called like a function through its invoke operator.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

import kotlinx.coroutines.flow.FlowCollector

internal
class SendUserDataLoading(private val viewModel: VerificationViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Result<SimpleResponse>>){
        viewModel._submitUserLiveData.postValue(Result.Loading)
    }
}
