/*
 * Fixed vocabularies shared by the screens and the server: page routes, event types, failure
 * texts, government document types, business types and OTP channels, each carrying the exact
 * string the server expects.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils

/** The pages of a verification; the server key is also the page's route. */
enum class KycPages(val serverKey: String) {
    COUNTRY("country"),
    EMAIL("email"),
    PHONE_NUMBER("phone"),
    ADDRESS("address"),
    GOVERNMENT_DATA("government-data"),
    GOVERNMENT_DATA_VERIFICATION("government-data-verification"),
    ID_OPTION("id-option"),
    ID("id"),
    SELFIE("selfie"),
    OTHER_DOCUMENT("other-document"),
    CUSTOM_QUESTIONS("custom-questions"),
    SIGNATURE("signature"),
    BUSINESS_DATA("business-data"),
    BUSINESS_ID("business-id");

    companion object {
        /**
         * Exact, case-sensitive match on the route: "address" finds ADDRESS, while "Address" and
         * unknown routes give null.
         */
        fun findPageEnum(route: String): KycPages? = entries.firstOrNull { it.serverKey == route }
    }
}

/**
 * Each server key equals the constant's own name.
 */
enum class EventTypes(val serverKey: String) {
    STEP_COMPLETED("STEP_COMPLETED"),
    STEP_FAILED("STEP_FAILED"),
    CUSTOMER_BUSINESS_DATA_COLLECTED("CUSTOMER_BUSINESS_DATA_COLLECTED"),
    CUSTOMER_GOVERNMENT_DATA_COLLECTED("CUSTOMER_GOVERNMENT_DATA_COLLECTED"),
    CUSTOMER_GOVERNMENT_IMAGE_COLLECTED("CUSTOMER_GOVERNMENT_IMAGE_COLLECTED"),
    VERIFICATION_PAGE_CONFIG_COLLECTED("VERIFICATION_PAGE_CONFIG_COLLECTED"),
    CUSTOM_QUESTIONS_ANSWERED("CUSTOM_QUESTIONS_ANSWERED")
}

/**
 * logStepEvent sends the message text itself as the failed event's value.
 */
enum class FailedReasons(val message: String) {
    INVALID_ADDRESS("Invalid address"),
    GOV_DATA_NOT_AVAILABLE("Government data is not available for this country"),
    UTILITY_BILL_UPLOAD_FAILED("Utility bill upload failed"),
    OTP_NOT_SENT("OTP could not be sent")
}

/**
 * BVN and BVN_ADVANCE share the title "BVN", so the title alone cannot tell them apart.
 */
enum class GovDocType(val serverKey: String, val title: String) {
    PASSPORT("passport", "International Passport"),
    DL("dl", "Driver's Licence"),
    BVN("bvn", "BVN"),
    BVN_ADVANCE("bvnAdvance", "BVN"),
    VOTER("voter", "Voter's Card"),
    NIN("nin", "NIN"),
    VNIN("vnin", "Virtual NIN"),
    NATIONAL("national", "National ID");

    /**
     * Matches are case-sensitive: "DL" and "dl" both give DL, while "Dl" gives null.
     */
    companion object {
        /** By constant name or server key; null for anything else. */
        fun enumOfValue(name: String): GovDocType? = entries.firstOrNull { it.name == name || it.serverKey == name }
    }
}

/** Server keys are lower-case: callers match them against lower-cased names. */
enum class BusinessType(val serverKey: String) {
    CAC("cac"),
    TIN("tin")
}

enum class VerificationType(val serverKey: String) {
    OTP("otp"),
    /**
     * This server key is camel case, unlike the OTP one.
     */
    WHATSAPP("whatsappOtp")
}
