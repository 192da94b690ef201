package com.ng.pikop.core.network

/** The created order; checkout_url is the payment page, empty when nothing is paid upfront. */
data class CreateOrderResponse(
    val order_id: String,
    val reference: String,
    val checkout_url: String,
    val amount: Double,
    val shipping_cost: Double,
    val platform_fees: Double,
    val total_product_value: Double
)
