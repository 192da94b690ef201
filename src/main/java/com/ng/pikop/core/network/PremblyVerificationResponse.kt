package com.ng.pikop.core.network

/** Prembly's answer: whether the number is verified, the holder's name, or why not. */
data class PremblyVerificationResponse(val status: Boolean? = null, val detail: String? = null, val full_name: String? = null)
