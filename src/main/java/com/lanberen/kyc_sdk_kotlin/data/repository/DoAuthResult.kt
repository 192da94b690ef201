package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.AuthRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.AuthResponse

/**
 * This function initiates authentication.
 * @param authRequest This contains [AuthRequest]; the stored widget id and android source are filled in before sending.
 * @return [Result] wrapping the [AuthResponse]
 */
suspend fun LanberenRepository.doAuthResult(authRequest: AuthRequest): Result<AuthResponse> {
    val androidSource = prefManager.getAndroidSource()
    val widgetId = prefManager.getWidgetId()
    // Both stored values override whatever the caller set in these fields; copy leaves the
    // original request untouched, so callers may reuse it.
    val updatedRequest = authRequest.copy (widgetId = widgetId, androidSource = androidSource)
    val doAuthResponse = service.doAuth(updatedRequest)
    return getResult(doAuthResponse, AuthResponse::class.java)
}
