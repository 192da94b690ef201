package com.ng.pikop.core.network

data class OrderDetailsResponse(
    val id: String? = null,
    val status: String? = null,
    val item_price: Double? = null,
    val platform_fee_amount: Double? = null,
    val fee_payer: String? = null,
    val package_description: String? = null
)
