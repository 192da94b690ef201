package com.ng.pikop.core.network

/** A KYC step's fields for the fulfiller profile; null fields are left as they are. */
data class ProfileUpdateRequest(
    val date_of_birth: String? = null,
    val gender: String? = null,
    val home_address: String? = null,
    val primary_class: String? = null
)
