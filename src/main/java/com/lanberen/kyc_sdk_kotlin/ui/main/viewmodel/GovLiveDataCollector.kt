/*
 * On each emitted simple response, posts the lookup result captured at construction to the gov
 * submit LiveData.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdEntityInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GovLiveDataCollector(private val viewModel: GovDataViewModel, private val lookUpResult: Result<GovIdInterface<GovIdEntityInterface>?>) :
    FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // The emitted value is ignored whether it is a success or an error; its arrival alone
        // triggers one post per emission.
        viewModel._submitGovLiveData.postValue(lookUpResult)
    }
}
