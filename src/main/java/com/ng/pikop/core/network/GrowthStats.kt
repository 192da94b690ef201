package com.ng.pikop.core.network

/** Loyalty points and the user's referral code. */
data class GrowthStats(
    val referral_code: String? = null,
    val total_points: Int? = null
)
