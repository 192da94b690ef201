package com.ng.pikop.core.network

/** Totals of the fulfiller; each trend entry has "day" (String) and "earnings" (Double). */
data class FulfillerStats(
    val total_completed: Int? = null,
    val total_earnings: Double? = null,
    val earnings_trend: List<Map<String, Any>>? = null
)
