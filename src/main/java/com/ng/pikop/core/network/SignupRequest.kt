package com.ng.pikop.core.network

/** A new account; the fulfiller form fills the optional fields, the other sign-ups leave them null. */
data class SignupRequest(
    val full_name: String,
    val email: String,
    val phone: String,
    val password: String,
    val role: String,
    val referral_code: String? = null,
    val partner_category: String? = null,
    val date_of_birth: String? = null,
    val home_address: String? = null,
    val gender: String? = null,
    val operating_state: String? = null,
    val vehicle_registration_number: String? = null,
    val vehicle_make: String? = null,
    val vehicle_model: String? = null,
    val vehicle_color: String? = null,
    val lat: String? = null,
    val lng: String? = null,
    val fleet_invite_code: String? = null
)
