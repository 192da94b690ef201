package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.NinLookUpResponse

//  looks up a NIN and wraps the response in a Result
suspend fun LanberenRepository.lookUpNinResult(nin: String): Result<NinLookUpResponse> {
    // The number goes to the service unchanged; no format check happens here.
    val response = service.lookUpNin(nin)
    return getResult(response, NinLookUpResponse::class.java)
}
