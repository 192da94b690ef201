package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.GetIpResponse

/**
 * This function fetches the user's IP address.
 * @return [Result] wrapping the [GetIpResponse]
 */
suspend fun LanberenRepository.getUserIpResult(): Result<GetIpResponse> {
    // This call takes no request and reads nothing from stored preferences.
    val getUserIpResponse = service.getUserIp()
    return getResult(getUserIpResponse, GetIpResponse::class.java)
}
