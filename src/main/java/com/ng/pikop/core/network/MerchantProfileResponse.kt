/*
 * Wraps a merchant profile; data may be null when there is none.
 */
package com.ng.pikop.core.network

data class MerchantProfileResponse(val success: Boolean, val data: MerchantProfile?)
