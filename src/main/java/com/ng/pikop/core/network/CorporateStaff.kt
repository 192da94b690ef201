/*
 * Describes one staff member; id and every text field may be null, while both spend limits default
 * to 0.0.
 */
package com.ng.pikop.core.network

data class CorporateStaff(
    val id: Int? = null,
    val full_name: String? = null,
    val email: String? = null,
    val role: String? = null,
    val daily_spend_limit: Double = 0.0,
    val monthly_spend_limit: Double = 0.0,
    val created_at: String? = null
)
