package com.ng.pikop.core.network

/** The business of a merchant, fleet partner or corporate account; each setup fills its own fields. */
data class BusinessSetupRequest(
    val business_name: String,
    val business_address: String,
    val registration_number: String? = null,
    val fleet_size: Int? = null,
    val bank_code: String? = null,
    val account_number: String? = null,
    val account_name: String? = null
)
