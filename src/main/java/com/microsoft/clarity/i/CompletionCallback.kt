/*
 * Single-method callback, usable as a lambda, that UIThreadWork calls after each run.
 */
package com.microsoft.clarity.i

// The step run once UI-thread work is done, whether it failed or not.
fun interface CompletionCallback {
    fun onComplete()
}
