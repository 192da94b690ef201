/*
 * Decides whether a level is logged against a settable minimum, and turns a null message into
 * empty text for log calls.
 */
package com.microsoft.clarity.q

import com.microsoft.clarity.models.LogLevel

internal object LogSettings {
    // The lowest level that is logged; null logs nothing.
    var minLevel: LogLevel? = LogLevel.Error

    fun isLoggable(level: LogLevel): Boolean = minLevel.let { it != null && level >= it }

    fun text(message: String?): String = message.orEmpty()
}
