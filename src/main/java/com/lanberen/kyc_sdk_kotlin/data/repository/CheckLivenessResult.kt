package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.LivenessCheckRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse

/**
 * This function make a request for biometrics liveness check.
 * @param checkLivenessRequest The liveness check request sent as is.
 * @return [Result] wrapping the [LivenessCheckResponse]
 */
suspend fun LanberenRepository.checkLivenessResult(checkLivenessRequest: LivenessCheckRequest): Result<LivenessCheckResponse> {
    // The request is sent unchanged; unlike most calls in this package, no stored session, app or
    // device values are added to it.
    val checkLivenessResponse = service.livenessCheck(checkLivenessRequest)
    return getResult(checkLivenessResponse, LivenessCheckResponse::class.java)
}
