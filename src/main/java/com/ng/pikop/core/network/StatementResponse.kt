/*
 * The server's reply to a statement request: only an optional message.
 */
package com.ng.pikop.core.network

data class StatementResponse(
    val message: String? = null
)
