package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.BizLookupResponse

//  looks up a CAC registration and wraps the response in a Result
suspend fun LanberenRepository.lookupCacResult(
    rcNumber: String,
    companyName: String?,
    companyType: String,
    appId: String
): Result<BizLookupResponse> {
    // companyName may be null and is forwarded as is, along with the others, in this order.
    val response = service.lookupCac(rcNumber, companyName, companyType, appId)
    return getResult(response, BizLookupResponse::class.java)
}
