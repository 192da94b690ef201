/*
 * Groups one fleet's profile, its fulfiller list and summary stats into a single payload.
 */
package com.ng.pikop.core.network

import androidx.annotation.Keep

@Keep
data class FleetDashboardData(
    val profile: FleetProfile,
    val fulfillers: List<FulfillerProfileResponse>,
    val stats: FleetStats
)
