package com.ng.pikop.core.network

/** A plain answer; password-code verification also carries the reset token. */
data class MessageResponse(
    val message: String?,
    val reset_token: String? = null
)
