package com.ng.pikop.core.network

/** The fulfiller's profile, sent flat or wrapped under "data". */
data class FulfillerProfileResponse(
    val data: FulfillerProfileResponse? = null,
    val full_name: String? = null,
    val operating_state: String? = null,
    val current_streak_days: Int? = null,
    val stats: FulfillerStats? = null,
    val online_status: String? = null,
    val kyc_status: String? = null,
    val kyc_verification_status: String? = null,
    val primary_class: String? = null
)
