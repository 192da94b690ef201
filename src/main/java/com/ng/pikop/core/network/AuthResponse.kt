package com.ng.pikop.core.network

/** Log-in and email verification: the session tokens (none while the email is unverified) and the user. */
data class AuthResponse(
    val message: String?,
    val access_token: String?,
    val refresh_token: String?,
    val user: AuthUser
)
