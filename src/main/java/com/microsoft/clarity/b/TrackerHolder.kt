/*
 * Holds one process-wide Tracker, read by runUIThreadWork before each run.
 */
package com.microsoft.clarity.b

import com.microsoft.clarity.g.Tracker

object TrackerHolder {
    // Reading it before it is set throws.
    lateinit var tracker: Tracker
}
