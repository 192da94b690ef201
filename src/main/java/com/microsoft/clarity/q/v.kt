@file:JvmName("v")

package com.microsoft.clarity.q

internal inline fun a(task: () -> u): s {
    var attempt = 0
    // Three attempts in total; an r result or an exception uses one.
    while (attempt < 3) {
        val result = try {
            task()
        } catch (ex: Exception) {
            // Exceptions count as a failed attempt; the last one is rethrown
            if (++attempt >= 3) throw ex
            continue
        }
        when (result) {
            is s -> return result
            is r -> attempt++
        }
    }
    // Reached when the attempts run out and the last one returned r.
    throw com.microsoft.clarity.c.c()
}
