/*
 * The result that spends one withRetries attempt and runs the task again.
 */
package com.microsoft.clarity.q

internal class AttemptRetry : AttemptResult()
