package com.lanberen.kyc_sdk_kotlin.domain.request

/** A step event; the repository fills in the stored session and app ids. */
data class EventRequest(
    val verificationId: Int,
    val stepNumber: Int,
    val eventType: String,
    val eventValue: String,
    val services: List<String>,
    val sessionId: String? = null,
    val appId: String? = null
)
