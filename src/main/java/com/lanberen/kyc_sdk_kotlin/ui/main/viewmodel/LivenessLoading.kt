/*
 * A suspend function taking a flow collector that posts Result.Loading to the liveness LiveData;
 * it emits nothing into the collector it receives.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse

import kotlinx.coroutines.flow.FlowCollector

class LivenessLoading(private val viewModel: GovDataViewModel) :
    suspend (FlowCollector<Result<LivenessCheckResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<LivenessCheckResponse>>) {
        viewModel._submitLivenessLiveData.postValue(Result.Loading)
    }

}
