/*
 * The signed-in user that log-in and email verification return alongside the session tokens.
 */
package com.ng.pikop.core.network

data class AuthUser(
    val id: Int,
    val email: String,
    val role: String,
    val full_name: String?,
    val phone: String?,
    val is_verified: Boolean,
    val referral_code: String,
    val kyc_status: String?
)
