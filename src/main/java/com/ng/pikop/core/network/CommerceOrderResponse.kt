/*
 * The result of a storefront order; order_id and total may be null, and message explains.
 */
package com.ng.pikop.core.network

data class CommerceOrderResponse(val success: Boolean, val message: String?, val order_id: String?, val total: Double?)
