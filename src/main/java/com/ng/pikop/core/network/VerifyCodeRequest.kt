/*
 * Request body pairing a code with optional photo URLs, coordinates and device timestamp.
 */
package com.ng.pikop.core.network

data class VerifyCodeRequest(
    val code: String,
    val delivery_photo_url: String? = null,
    val signature_photo_url: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val device_timestamp: Long? = null
)
