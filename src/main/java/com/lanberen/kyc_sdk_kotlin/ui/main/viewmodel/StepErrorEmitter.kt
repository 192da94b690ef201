package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * A simple helper class that holds a reference to an error `Result`.
 *
 * Used by `GovDataViewModel.logStepEvent` to emit the held error into the
 * collector of the flow it returns.
 */
class StepErrorEmitter(private val error: Result.Error) {
    /**
     * Emits the held [error] into the provided [collector].
     * @param collector The FlowCollector to emit the error to.
     */
    suspend fun emitTo(collector: FlowCollector<in Result.Error>) {
        // Suspends until the collector has handled the error, so the caller resumes only after
        // downstream handling returns.
        collector.emit(error)
    }

    /**
     * Each call emits the stored error once, so repeated calls emit it again.
     */
    suspend fun invoke(collector: FlowCollector<Result.Error>) {
        collector.emit(error)
    }
}
