package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.QuestionsEventRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

/**
 * This function logs a questions event.
 * @param eventQuestionRequest This contains [QuestionsEventRequest]; the stored session id and app id are filled in before sending.
 * @return [Result] wrapping the [SimpleResponse]
 */
suspend fun LanberenRepository.logQuestionEventResult(eventQuestionRequest: QuestionsEventRequest): Result<SimpleResponse> {
    val appId = prefManager.getAppId()
    val sessionId = prefManager.getSessionId()
    // As in logEventResult, the stored ids override any caller values.
    val updatedRequest = eventQuestionRequest.copy(sessionId = sessionId, appId = appId)
    // The same logEvent service call is used for question events, and the reply is wrapped as
    // SimpleResponse.
    val logEventResponse = service.logEvent(updatedRequest)
    return getResult(logEventResponse, SimpleResponse::class.java)
}
