/*
 * Keeps a block, its error handler and a completion callback together until run passes them to
 * runSafely.
 */
package com.microsoft.clarity.q

import com.microsoft.clarity.i.CompletionCallback

internal class UIThreadWork(
    private val logic: () -> Unit,
    private val onError: ((Exception) -> Unit)?,
    private val onComplete: CompletionCallback?
) {
    fun run(): Boolean = runSafely(logic, onError, onFinally = { onComplete?.onComplete() })
}
