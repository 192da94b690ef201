/*
 * A merchant's dispatch batch, with its mission count and total cost.
 */
package com.ng.pikop.core.network

data class MerchantBatch(val id: String, val name: String, val status: String, val mission_count: Int, val total_cost: Double)
