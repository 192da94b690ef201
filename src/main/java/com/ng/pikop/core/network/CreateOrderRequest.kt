/*
 * Turns an earlier quote into an order, with an optional promo code and schedule time.
 */
package com.ng.pikop.core.network

data class CreateOrderRequest(
    val quote_id: String,
    val promo_code: String?,
    val is_insured: Boolean,
    val scheduled_at: String?
)
