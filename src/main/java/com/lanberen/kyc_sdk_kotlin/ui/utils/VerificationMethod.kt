/*
 * Lists the supported verification channels, each with its lowercase string form.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils

internal enum class VerificationMethod(val method: String) {
    SMS("sms"),
    EMAIL("email"),
    WHATSAPP("whatsapp");

    companion object {
        fun fromString(typeString: String): VerificationMethod? {
            // Matches case-insensitively, so "SMS" yields SMS, while unknown text yields null.
            return values().firstOrNull { it.method.equals(typeString, ignoreCase = true) }
        }
    }
}
