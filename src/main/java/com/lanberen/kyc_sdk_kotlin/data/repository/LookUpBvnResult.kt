package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.BvnLookUpResponse

/**
 * This function looks up a BVN.
 * @param isAdvance Whether to use the advanced lookup.
 * @param bvn The BVN to look up.
 * @return [Result] wrapping the [BvnLookUpResponse]
 */
suspend fun LanberenRepository.lookUpBvnResult(isAdvance: Boolean, bvn: String): Result<BvnLookUpResponse> {
    // False selects the basic lookup; both branches produce the same response type, so the result
    // does not show which lookup ran.
    val lookUpBvnResponse = if(!isAdvance){
        service.lookUpBvn(bvn)
    } else {
        service.lookUpBvnAdvance(bvn) }
    return getResult(lookUpBvnResponse, BvnLookUpResponse::class.java)
}
