package com.ng.pikop.core.network

/** The items of a storefront, or of one merchant's store. */
data class DiscoveryResponse(val success: Boolean, val data: List<DiscoveryItem>)
