package com.lanberen.kyc_sdk_kotlin.domain

/** The business ID type the user picked; idName is a BusinessType server key ("cac", "tin"). */
data class BizIdData(val idName: String?)
