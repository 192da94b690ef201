package com.ng.pikop.core.network

/** One item a storefront offers: a meal, a grocery or a product of a merchant. */
data class DiscoveryItem(
    val id: String,
    val item_type: String?,
    val name: String,
    val price: Double,
    val category: String?,
    val merchant_id: String?,
    val catalog_url: String?,
)
