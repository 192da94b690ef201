package com.lanberen.kyc_sdk_kotlin.domain

/** A country the user can pick; id is its ISO code ("ng"). */
data class Country(val id: String?, val name: String? = null)
