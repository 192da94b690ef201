package com.ng.pikop.core.network

/** A merchant's listing: a shop product ("vendor") or a kitchen menu item (any other merchant type). */
data class Product(
    val id: String,
    val merchant_type: String?,
    val merchant_id: String? = null,
    val name: String,
    val price: Double,
    val category: String? = null,
    val description: String? = null,
    val stock_quantity: Int? = null,
    val unit: String? = null,
    val nafdac_number: String? = null,
    val prep_time: Int? = null,
    val available: Boolean = true,
    val photo_url: String? = null
)
