package com.ng.pikop.core.network

/** type is "vendor" for a shop, else a kitchen. */
data class MerchantProfile(val id: String, val type: String, val business_name: String? = null)
