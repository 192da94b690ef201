package com.microsoft.clarity.q

import android.app.Application
import android.util.Log
import com.microsoft.clarity.i.o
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
class GTest {
    @Test
    fun blockReportsAndSwallowsItsExceptionAndAlwaysRunsTheFinallyStep() {
        val steps = mutableListOf<String>()
        assertTrue(a({ steps += "logic" }, { steps += "error" }, onFinally = { steps += "finally" }))
        assertEquals(listOf("logic", "finally"), steps)

        val failure = IllegalStateException("boom")
        var reported: Exception? = null
        val handled = a({ throw failure }, { reported = it; throw RuntimeException("handler") },
            onFinally = { steps += "finally" })
        assertFalse(handled)
        assertSame(failure, reported)
        assertEquals(3, steps.size)
        val log = ShadowLog.getLogsForTag("Clarity").single()
        assertEquals(Log.ERROR, log.type)
        assertEquals("handler", log.throwable.message)
    }

    @Test
    fun uiThreadWorkRunsTheLogicThroughXAndReturnsItsResult() {
        val steps = mutableListOf<String>()
        val done = o { steps += "complete" }
        assertTrue(a({ steps += "logic" }, onComplete = done))
        assertFalse(a({ throw IllegalStateException() }, { steps += "error" }, onComplete = done))
        assertEquals(listOf("logic", "complete", "error", "complete"), steps)
    }
}
