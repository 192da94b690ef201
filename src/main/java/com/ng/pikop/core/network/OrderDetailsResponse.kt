package com.ng.pikop.core.network

/** One order as the backend lists and details it; the id is the route argument of tracking. */
data class OrderDetailsResponse(
    val id: String,
    val status: String,
    val pickup_address: String? = null,
    val delivery_address: String? = null,
    val total_amount: Double? = null,
    val created_at: String? = null,
    val item_price: Double? = null,
    val delivery_fee: Double? = null,
    val platform_fee_amount: Double? = null,
    val fee_payer: String? = null,
    val package_description: String? = null,
    val seller_id: String? = null,
    val pickup_lat: Double? = null,
    val pickup_lng: Double? = null,
    val delivery_lat: Double? = null,
    val delivery_lng: Double? = null,
    val fulfiller: FulfillerPublicProfile? = null,
    val rating: Int? = null
)
