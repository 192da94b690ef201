package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.BizLookupResponse

// looks up a TIN and wraps the response in a Result
suspend fun LanberenRepository.lookupTinResult(
    tin: String,
    companyName: String?,
    appId: String
): Result<BizLookupResponse> {
    // Returns BizLookupResponse like the CAC lookup, so both results share one shape.
    val response = service.lookUpTin(tin, companyName, appId)
    return getResult(response, BizLookupResponse::class.java)
}
