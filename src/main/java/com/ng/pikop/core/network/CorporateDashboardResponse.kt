/*
 * Pairs a success flag with a dashboard payload that is required and non-null.
 */
package com.ng.pikop.core.network

data class CorporateDashboardResponse(
    val success: Boolean,
    val data: CorporateDashboardData
)
