package com.lanberen.kyc_sdk_kotlin.domain.request

/** The answers to a page's custom questions, by question id; logged as an event. */
data class QuestionsEventRequest(
    val verificationId: Int,
    val stepNumber: Int,
    val eventType: String,
    val answers: Map<String, String>,
    val sessionId: String? = null,
    val appId: String? = null
)
