package com.ng.pikop.core.network

/** A valid promo code: value is an amount for "fixed", else a percentage (100 or more waives all). */
data class PromoValidationResponse(val code: String, val value: Double?, val discount_type: String?)
