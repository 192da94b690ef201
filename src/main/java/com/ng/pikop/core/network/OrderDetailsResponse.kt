package com.ng.pikop.core.network

/** One order as the backend details it. */
data class OrderDetailsResponse(
    val id: String? = null,
    val status: String? = null,
    val pickup_address: String? = null,
    val delivery_address: String? = null,
    val item_price: Double? = null,
    val delivery_fee: Double? = null,
    val platform_fee_amount: Double? = null,
    val fee_payer: String? = null,
    val seller_id: String? = null
)
