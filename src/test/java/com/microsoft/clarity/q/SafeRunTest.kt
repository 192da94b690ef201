/*
 * Checks runSafely and runUIThreadWork. It tracks which callbacks run and in what order, what they
 * return, and what is logged when an error handler itself fails.
 */
package com.microsoft.clarity.q

import android.app.Application
import android.util.Log
import com.microsoft.clarity.i.CompletionCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafeRunTest {
    @Test
    fun blockReportsAndSwallowsItsExceptionAndAlwaysRunsTheFinallyStep() {
        val steps = mutableListOf<String>()
        // On success it returns true, the error handler is skipped, and the finally step runs
        // after the logic.
        assertTrue(runSafely({ steps += "logic" }, { steps += "error" }, onFinally = { steps += "finally" }))
        assertEquals(listOf("logic", "finally"), steps)

        val failure = IllegalStateException("boom")
        var reported: Exception? = null
        // Here the error handler throws as well. runSafely still returns false, hands the handler
        // the original exception, and runs the finally step, so steps grows from 2 to 3.
        val handled = runSafely({ throw failure }, { reported = it; throw RuntimeException("handler") },
            onFinally = { steps += "finally" })
        assertFalse(handled)
        assertSame(failure, reported)
        assertEquals(3, steps.size)
        // Exactly one entry under this tag: the handler's exception, logged at error level.
        val log = ShadowLog.getLogsForTag("Clarity").single()
        assertEquals(Log.ERROR, log.type)
        assertEquals("handler", log.throwable.message)
    }

    @Test
    fun uiThreadWorkRunsTheLogicThroughTrackedWorkAndReturnsItsResult() {
        val steps = mutableListOf<String>()
        val done = CompletionCallback { steps += "complete" }
        // The completion callback runs after the logic when it succeeds, and after the error
        // handler when it throws. The calls return true and false, giving the order logic,
        // complete, error, complete.
        assertTrue(runUIThreadWork({ steps += "logic" }, onComplete = done))
        assertFalse(runUIThreadWork({ throw IllegalStateException() }, { steps += "error" }, onComplete = done))
        assertEquals(listOf("logic", "complete", "error", "complete"), steps)
    }
}
