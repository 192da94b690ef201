/*
 * Holds the billing keys for each verification step as the server sends them. The two map methods
 * index the Service entries by their page's serverKey, so a step's keys can be found from its
 * page.
 */
package com.lanberen.kyc_sdk_kotlin.domain.responses

import com.google.gson.annotations.SerializedName
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

/** The billing key ("service") of each step, sent with its completed or failed event. */
data class LanberenPricing(
    val address: Service? = null,
    val email: Service? = null,
    val phone: Service? = null,
    val id: Service? = null,
    @SerializedName("business-id")
    val businessId: Service? = null,
    val businessData: BusinessData? = null,
    val governmentData: Map<String, String>? = null,
    val governmentDataVerification: Map<String, String>? = null,
    val selfie: Map<String, String>? = null
) {
    data class Service(val verification: String? = null, val default: String? = null)
    data class BusinessData(val cac: String? = null)

    /**
     * Covers the address, email and phone pages; a value is null when the pricing omits that
     * service.
     */
    fun verificationMap() = mapOf(KycPages.ADDRESS.serverKey to address, KycPages.EMAIL.serverKey to email, KycPages.PHONE_NUMBER.serverKey to phone)

    /**
     * Covers the ID and business ID pages, keyed the same way.
     */
    fun defaultMap() = mapOf(KycPages.ID.serverKey to id, KycPages.BUSINESS_ID.serverKey to businessId)
}
