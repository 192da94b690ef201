package com.ng.pikop.core.network

/** The signed-in user's profile, with the bank account that payouts go to. */
data class UserProfileResponse(
    val email: String? = null,
    val full_name: String? = null,
    val phone: String? = null,
    val role: String? = null,
    val kyc_status: String? = null,
    val bank_code: String? = null,
    val account_number: String? = null,
    val account_name: String? = null
)
