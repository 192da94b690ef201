package com.ng.pikop.core.network

/** A merchant: "vendor" stores sell products, the others (kitchens) sell meals. */
data class MerchantProfile(val id: String, val type: String)
