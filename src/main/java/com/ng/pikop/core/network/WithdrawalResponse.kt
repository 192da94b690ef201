/*
 * The server's reply to a withdrawal: only an optional message.
 */
package com.ng.pikop.core.network

data class WithdrawalResponse(
    val message: String? = null
)
