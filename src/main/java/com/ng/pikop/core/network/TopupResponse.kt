package com.ng.pikop.core.network

/** The payment page that a wallet top-up opens. */
data class TopupResponse(
    val authorization_url: String? = null,
    val reference: String? = null
)
