package com.microsoft.clarity.q

import com.microsoft.clarity.i.o

internal class f(
    private val logic: () -> Unit,
    private val onError: ((Exception) -> Unit)?,
    private val onComplete: o?
) {
    fun a(): Boolean = a(logic, onError, onFinally = { onComplete?.a() })
}
