/*
 * Calls a task up to three times until it returns AttemptDone; retry results and exceptions both
 * use up attempts.
 */
package com.microsoft.clarity.q

internal inline fun withRetries(task: () -> AttemptResult): AttemptDone {
    // Example: retry, exception, retry ends in RetriesExhaustedException; three exceptions in a
    // row rethrow the third.
    var attempt = 0
    // Three attempts in total; an AttemptRetry result or an exception uses one.
    while (attempt < 3) {
        val result = try {
            task()
        } catch (ex: Exception) {
            // Exceptions count as a failed attempt; the last one is rethrown
            if (++attempt >= 3) throw ex
            continue
        }
        when (result) {
            is AttemptDone -> return result
            is AttemptRetry -> attempt++
        }
    }
    // Reached when the attempts run out and the last one returned AttemptRetry.
    throw com.microsoft.clarity.c.RetriesExhaustedException()
}
