/*
 * A priced quote: quote_id is what CreateOrderRequest names, and payer_info says who pays. The fee
 * and multiplier fields are optional parts of the pricing. Omitted flags default to live and
 * unrestricted, with zero drivers.
 */
package com.ng.pikop.core.network

data class QuoteResponse(
    val success: Boolean,
    val quote_id: String?,
    val is_live: Boolean = true,
    val restricted_dispatch: Boolean = false,
    val drivers_count: Int = 0,
    val delivery_fee: Double? = null,
    val item_price: Double? = null,
    val platform_fee_amount: Double? = null,
    val sms_charge_amount: Double? = null,
    val insurance_fee: Double? = null,
    val weather_multiplier: Double? = null,
    val traffic_multiplier: Double? = null,
    val surge_multiplier: Double? = null,
    val payer_info: PayerInfo? = null
)
