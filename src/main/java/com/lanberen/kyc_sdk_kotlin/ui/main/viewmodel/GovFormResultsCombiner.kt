/*
 * Packs a simple response result and a government id result into a Pair without inspecting or
 * altering either, keeping argument order so the simple result comes first.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdEntityInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

class GovFormResultsCombiner {
    operator fun invoke(simple: Result<SimpleResponse>, govResultsInterface: Result<GovIdInterface<GovIdEntityInterface>>):
            Pair<Result<SimpleResponse>, Result<GovIdInterface<GovIdEntityInterface>>> = Pair(simple, govResultsInterface)

}
