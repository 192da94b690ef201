/*
 * Pairs an email address with the otp value being submitted.
 */
package com.ng.pikop.core.network

data class VerifyEmailRequest(
    val email: String,
    val otp: String
)
