/*
 * Pairs a success flag with a staff list that, unlike the orders response, has no default.
 */
package com.ng.pikop.core.network

data class CorporateStaffResponse(
    val success: Boolean,
    val data: List<CorporateStaff>
)
