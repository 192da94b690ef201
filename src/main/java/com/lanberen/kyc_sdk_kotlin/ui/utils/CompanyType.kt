/*
 * Enumerates four company types, each pairing a server key identical to its constant name with a
 * human-readable display title.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils

enum class CompanyType(val serverKey: String, val title: String) {
    BUSINESS_NAME("BUSINESS_NAME", "Business Name"),
    INCORPORATED_TRUSTEES("INCORPORATED_TRUSTEES", "Incorporated Trustees"),
    LIMITED_PARTNERSHIP("LIMITED_PARTNERSHIP", "Limited Partnership"),
    LIMITED_LIABILITY_PARTNERSHIP("LIMITED_LIABILITY_PARTNERSHIP", "Limited Liability Partnership")

}
