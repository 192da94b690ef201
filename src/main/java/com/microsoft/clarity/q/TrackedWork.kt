/*
 * Link between runUIThreadWork and UIThreadWork; its Any result is always runSafely's Boolean.
 */
package com.microsoft.clarity.q

import com.microsoft.clarity.g.Tracker

internal object TrackedWork {
    // Runs the named work for the tracker (null when none is set) and returns its result.
    fun run(name: String, tracker: Tracker?, work: UIThreadWork): Any = work.run()
}
