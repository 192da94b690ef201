package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.VninLookUpResponse

//  looks up a VNIN and wraps the response in a Result
suspend fun LanberenRepository.lookUpVninResult(vNin: String): Result<VninLookUpResponse> {
    // The value goes unchanged to lookUpVNin, with no check on its format.
    val response = service.lookUpVNin(vNin)
    return getResult(response, VninLookUpResponse::class.java)
}
