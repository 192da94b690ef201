/*
 * Checks that withRetries makes at most three attempts. A thrown exception and an AttemptRetry
 * each count as one failed attempt, and AttemptDone ends the loop at once.
 */
package com.microsoft.clarity.q

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class WithRetriesTest {
    @Test
    fun retriesUpToThreeAttemptsThenRethrowsOrGivesUp() {
        val done = AttemptDone()
        // The attempts are taken in turn: a throw, a retry, then done. The fourth is never
        // reached, which is why one remains.
        val attempts = mutableListOf<() -> AttemptResult>({ throw IllegalStateException() }, { AttemptRetry() }, { done }, { AttemptDone() })
        assertSame(done, withRetries(task = { attempts.removeAt(0)() }))
        assertEquals(1, attempts.size)

        var calls = 0
        // Three retries in a row use up every attempt and end in RetriesExhaustedException.
        assertThrows(com.microsoft.clarity.c.RetriesExhaustedException::class.java) { withRetries(task = { calls++; AttemptRetry() }) }
        assertEquals(3, calls)
        val last = IllegalStateException("third")
        val failures = mutableListOf(IllegalStateException(), IllegalStateException(), last)
        // When every attempt throws, the third attempt's own exception instance is rethrown.
        assertSame(last, assertThrows(IllegalStateException::class.java) { withRetries(task = { throw failures.removeAt(0) }) })
    }
}
