/*
 * Pairs a success flag with an order list that defaults to empty rather than null.
 */
package com.ng.pikop.core.network

data class CorporateOrdersResponse(
    val success: Boolean,
    val data: List<CorporateOrder> = emptyList()
)
