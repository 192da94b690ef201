package com.ng.pikop.core.network

/** One order of the fulfiller's history. */
data class FulfillerOrderResponse(
    val id: String,
    val status: String? = null,
    val pickup_address: String? = null,
    val delivery_address: String? = null,
    val delivery_fee: Double? = null,
    val created_at: String? = null
)
