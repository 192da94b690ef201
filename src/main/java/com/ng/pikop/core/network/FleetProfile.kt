/*
 * Describes a fleet business; the commission override may be null, and overflow priority defaults
 * to false.
 */
package com.ng.pikop.core.network

import androidx.annotation.Keep

@Keep
data class FleetProfile(
    val id: Int,
    val business_name: String,
    val status: String,
    val commission_override: Double? = null,
    val has_overflow_priority: Boolean = false
)
