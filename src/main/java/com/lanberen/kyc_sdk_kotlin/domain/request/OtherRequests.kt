package com.lanberen.kyc_sdk_kotlin.domain.request

/** The repository fills in the stored widget id and android source. */
data class AuthRequest(val widgetId: String? = null, val androidSource: String? = null)

/** The repository fills in the stored device signature. */
data class CheckIpRequest(val ip: String?, val deviceSignature: String? = null)

/** A base64 image and what it shows ("id" for documents, "face" for selfies). */
data class ImageAnalysisRequest(val image: String, val imageType: String)

/** Two base64 images compared by the server (a selfie against an ID photo, a bill against an address). */
data class LivenessCheckRequest(val image: String, val image2: String?, val type: String, val mime: String? = null)
