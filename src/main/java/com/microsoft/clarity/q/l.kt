package com.microsoft.clarity.q

import com.microsoft.clarity.models.LogLevel

internal object l {
    // The lowest level that is logged; null logs nothing.
    var b: LogLevel? = LogLevel.Error

    fun a(level: LogLevel): Boolean = b.let { it != null && level >= it }

    fun a(message: String?): String = message.orEmpty()
}
