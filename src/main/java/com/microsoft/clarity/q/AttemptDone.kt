/*
 * The result that ends withRetries, which hands this instance back.
 */
package com.microsoft.clarity.q

internal class AttemptDone : AttemptResult()
