package com.ng.pikop.core.network

/** A promo offer on the customer home; store_type/store_id name the store it opens, when it has one. */
data class OfferItem(
    val id: String,
    val title: String,
    val description: String,
    val badge: String,
    val store_type: String? = null,
    val store_id: String? = null
)
