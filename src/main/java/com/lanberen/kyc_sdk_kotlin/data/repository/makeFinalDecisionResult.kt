package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.DecisionResponse

// requests the final decision and wraps the response in a Result
suspend fun LanberenRepository.makeFinalDecisionResult(
    verificationId: Int,
    sessionId: String
): Result<DecisionResponse> {
    // verificationId is an Int and sessionId a String; both reach the service unchanged.
    val response = service.makeFinalDecision(verificationId, sessionId)
    return getResult(response, DecisionResponse::class.java)
}
