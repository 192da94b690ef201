/*
 * Severity levels, compared by declaration order in LogSettings; only Error exists.
 */
package com.microsoft.clarity.models

enum class LogLevel {
    Error
}
