package com.ng.pikop.core.network

data class FulfillerProfileResponse(
    val data: FulfillerProfileResponse? = null,
    val online_status: String? = null,
    val kyc_status: String? = null,
    val primary_class: String? = null
)
