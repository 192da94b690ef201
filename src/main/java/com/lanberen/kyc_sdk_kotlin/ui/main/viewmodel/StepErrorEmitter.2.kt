package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import kotlinx.coroutines.flow.FlowCollector

internal class StepErrorEmitter(
    private val error: Result.Error
) {
    /**
     * Each call emits the stored error once, so repeated calls emit it again.
     */
    suspend fun invoke(collector: FlowCollector<Result.Error>) {
        collector.emit(error)
    }
}
