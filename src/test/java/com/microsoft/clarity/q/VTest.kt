package com.microsoft.clarity.q

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class VTest {
    @Test
    fun retriesUpToThreeAttemptsThenRethrowsOrGivesUp() {
        val done = s()
        val attempts = mutableListOf<() -> u>({ throw IllegalStateException() }, { r() }, { done }, { s() })
        assertSame(done, a(task = { attempts.removeAt(0)() }))
        assertEquals(1, attempts.size)

        var calls = 0
        assertThrows(com.microsoft.clarity.c.c::class.java) { a(task = { calls++; r() }) }
        assertEquals(3, calls)
        val last = IllegalStateException("third")
        val failures = mutableListOf(IllegalStateException(), IllegalStateException(), last)
        assertSame(last, assertThrows(IllegalStateException::class.java) { a(task = { throw failures.removeAt(0) }) })
    }
}
