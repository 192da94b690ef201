/*
 * A name with its total spend, which defaults to 0.0 when built without one.
 */
package com.ng.pikop.core.network

data class UserSpend(
    val name: String,
    val total_spend: Double = 0.0
)
