/*
 * Holds order count, total spend and active staff count, each defaulting to zero.
 */
package com.ng.pikop.core.network

data class CorporateStats(
    val total_orders: Int = 0,
    val total_spend: Double = 0.0,
    val active_staff: Int = 0
)
