package com.ng.pikop.core.network

/** The payment page that completes a top-up. */
data class TopupResponse(
    val authorization_url: String? = null
)
