/*
 * Counts down whole seconds on a Main-dispatcher coroutine: onStart runs first, then onTick gets
 * each remaining second and finally 0, then onFinish runs. For example, start(3) ticks 3, 2, 1,
 * then 0 after about three seconds, and stop cancels the run.
 */
package com.lanberen.kyc_sdk_kotlin.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CancellableCountDownTimer(
    private val totalSeconds: Long,
    private val onTick: (millisUntilFinished: Long) -> Unit = { },
    private val onFinish: () -> Unit = {},
    private val onStart: () -> Unit = {}
) {
    private var job: Job? = null

    fun start(totalSeconds: Long = this.totalSeconds) {
        // A second start while a run is active is ignored.
        if (job != null) return
        job = CoroutineScope(Dispatchers.Main).launch {
            onStart()
            (totalSeconds downTo 1).forEach {
                onTick.invoke(it)
                delay(1000)
            }
            onTick.invoke(0)
            // The job is cleared before onFinish, so onFinish can start a new run.
            job = null
            onFinish.invoke()
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

}
