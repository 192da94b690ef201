package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.PreAuthResponse

/**
 * This function runs the pre-authentication step for a widget.
 * @param widgetId KYC widget id
 * @return [Result] wrapping the [PreAuthResponse]
 */
suspend fun LanberenRepository.doPreAuthResult(widgetId: String): Result<PreAuthResponse> {
    // The widget id is sent as given, not read from stored preferences as doAuthResult does.
    val doPreAuthResponse = service.doPreAuth(widgetId)
    return getResult(doPreAuthResponse, PreAuthResponse::class.java)
}
