/*
 * Turns exceptions from caller blocks into a false result. runSafely runs a block with an optional
 * error handler and final step; runUIThreadWork reads the shared tracker, then passes the work
 * through TrackedWork to UIThreadWork, which calls runSafely.
 */
package com.microsoft.clarity.q

import android.util.Log
import com.microsoft.clarity.b.TrackerHolder
import com.microsoft.clarity.g.Tracker
import com.microsoft.clarity.i.CompletionCallback
import com.microsoft.clarity.models.LogLevel

internal inline fun runSafely(
    logic: () -> Unit, noinline onError: ((Exception) -> Unit)? = null, noinline onFinally: (() -> Unit)? = null
): Boolean {
    return try {
        logic()
        // Only Exception subclasses are caught; an Error such as OutOfMemoryError still
        // propagates, after onFinally runs.
        true
    } catch (ex: Exception) {
        // A throwing error handler is only logged, never propagated, so a failed call still
        // returns false.
        try {
            onError?.invoke(ex)
        } catch (handlerEx: Exception) {
            val message = handlerEx.message
            if (LogSettings.isLoggable(LogLevel.Error)) {
                Log.e("Clarity", LogSettings.text(message), handlerEx)
            }
        }
        false
    } finally {
        // Runs on both success and failure, after any error handler.
        onFinally?.invoke()
    }
}

internal fun runUIThreadWork(
    logic: () -> Unit, onError: ((Exception) -> Unit)? = null, onComplete: CompletionCallback? = null
): Boolean {
    // If reading TrackerHolder.tracker throws, the work still runs with a null tracker.
    val tracker: Tracker? = try {
        TrackerHolder.tracker
    } catch (ex: Exception) {
        null
    }
    // The cast holds because UIThreadWork.run returns runSafely's Boolean.
    return TrackedWork.run("Clarity_UIThreadWork", tracker, UIThreadWork(logic, onError, onComplete)) as Boolean
}
