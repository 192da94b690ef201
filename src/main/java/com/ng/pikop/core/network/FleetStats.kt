/*
 * Holds fleet mission counts and money totals, each of which defaults to zero when absent.
 */
package com.ng.pikop.core.network

import androidx.annotation.Keep

@Keep
data class FleetStats(
    val total_active_missions: Int = 0,
    val delivered_missions: Int = 0,
    val total_fleet_volume: Double = 0.0,
    val fleet_earnings: Double = 0.0
)
