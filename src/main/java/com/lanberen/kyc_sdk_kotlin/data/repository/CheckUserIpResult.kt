package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.CheckIpRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.CheckIpResponse

/**
 * This function check for the validity of an IP address.
 * @param checkIpRequest This contains [CheckIpRequest]; the stored device signature is filled in before sending.
 * @return [Result] wrapping the [CheckIpResponse]
 */
suspend fun LanberenRepository.checkUserIpResult(checkIpRequest: CheckIpRequest): Result<CheckIpResponse> {
    // copy leaves the caller's request unchanged, and any device signature it already held is
    // replaced by the stored one.
    val updatedRequest =  checkIpRequest.copy(deviceSignature =  prefManager.getDeviceSignature())
    val checkUserIpResponse = service.checkUserIp(updatedRequest)
    return getResult(checkUserIpResponse, CheckIpResponse::class.java)
}
