package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

/**
 * This function logs an event.
 * @param eventRequest This contains [EventRequest]; the stored session id and app id are filled in before sending.
 * @return [Result] wrapping the [SimpleResponse]
 */
suspend fun LanberenRepository.logEventResult(eventRequest: EventRequest): Result<SimpleResponse> {
    val appId = prefManager.getAppId()
    val sessionId = prefManager.getSessionId()
    // Stored session and app ids replace any the caller set, so every event carries the stored
    // values; the caller's request is not modified.
    val updatedRequest = eventRequest.copy(sessionId = sessionId, appId = appId)
    val logEventResponse = service.logEvent(updatedRequest)
    return getResult(logEventResponse, SimpleResponse::class.java)
}
