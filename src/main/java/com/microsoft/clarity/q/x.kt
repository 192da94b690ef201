package com.microsoft.clarity.q

import com.microsoft.clarity.g.h0

internal object x {
    // Runs the named work for the tracker (null when none is set) and returns its result.
    fun a(name: String, tracker: h0?, work: f): Any = work.a()
}
