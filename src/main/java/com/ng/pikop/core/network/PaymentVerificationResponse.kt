/*
 * The result of checking a payment, with the paid order's id when known.
 */
package com.ng.pikop.core.network

data class PaymentVerificationResponse(val success: Boolean, val order_id: String?, val message: String?)
