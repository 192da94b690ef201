/*
 * The credentials of a log-in: an email and a password.
 */
package com.ng.pikop.core.network

data class LoginRequest(
    val email: String,
    val password: String
)
