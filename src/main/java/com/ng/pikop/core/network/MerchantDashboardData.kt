/*
 * The merchant dashboard's data; profile may be null, lists default to empty and counts to zero.
 */
package com.ng.pikop.core.network

data class MerchantDashboardData(
    val profile: MerchantProfile?,
    val products: List<Product> = emptyList(),
    val batches: List<MerchantBatch> = emptyList(),
    val total_sales: Double = 0.0,
    val pending_orders: Int = 0,
    val completed_orders: Int = 0
)
