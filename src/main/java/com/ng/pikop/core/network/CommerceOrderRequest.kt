package com.ng.pikop.core.network

/** A storefront order: its items and where they go. */
data class CommerceOrderRequest(
    val items: List<CommerceOrderItem>,
    val delivery_address: String,
    val recipient_phone: String,
)
