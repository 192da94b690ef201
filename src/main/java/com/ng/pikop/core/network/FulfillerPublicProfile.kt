package com.ng.pikop.core.network

/** The fulfiller of an order as its customer sees them. */
data class FulfillerPublicProfile(
    val id: String = "",
    val name: String = "",
    val photoUrl: String = "",
    val mobility_type: String? = null
)
