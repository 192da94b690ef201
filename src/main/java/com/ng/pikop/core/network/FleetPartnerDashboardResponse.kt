/*
 * Wraps fleet dashboard data with a success flag; the data stays null when absent.
 */
package com.ng.pikop.core.network

import androidx.annotation.Keep

@Keep
data class FleetPartnerDashboardResponse(
    val success: Boolean,
    val data: FleetDashboardData? = null
)
