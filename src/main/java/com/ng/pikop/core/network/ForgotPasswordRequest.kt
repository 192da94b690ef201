/*
 * Holds the single email_or_phone value sent with a forgotten-password request.
 */
package com.ng.pikop.core.network

import androidx.annotation.Keep

@Keep
data class ForgotPasswordRequest(
    val email_or_phone: String
)
