@file:JvmName("g")

package com.microsoft.clarity.q

import android.util.Log
import com.microsoft.clarity.b.a_2
import com.microsoft.clarity.g.h0
import com.microsoft.clarity.i.o
import com.microsoft.clarity.models.LogLevel

internal inline fun a(
    logic: () -> Unit, noinline onError: ((Exception) -> Unit)? = null, noinline onFinally: (() -> Unit)? = null
): Boolean {
    return try {
        logic()
        true
    } catch (ex: Exception) {
        // A throwing error handler is only logged, never propagated, so a failed call still
        // returns false.
        try {
            onError?.invoke(ex)
        } catch (handlerEx: Exception) {
            val message = handlerEx.message
            if (l.a(LogLevel.Error)) {
                Log.e("Clarity", l.a(message), handlerEx)
            }
        }
        false
    } finally {
        // Runs on both success and failure, after any error handler.
        onFinally?.invoke()
    }
}

internal fun a(
    logic: () -> Unit, onError: ((Exception) -> Unit)? = null, onComplete: o? = null
): Boolean {
    // If reading a_2.d throws, the work still runs with a null tracker.
    val tracker: h0? = try {
        a_2.d
    } catch (ex: Exception) {
        null
    }
    return x.a("Clarity_UIThreadWork", tracker, f(logic, onError, onComplete)) as Boolean
}
