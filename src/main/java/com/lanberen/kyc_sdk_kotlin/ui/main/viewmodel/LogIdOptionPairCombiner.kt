/*
 * Pairs the ID-option log result with the picked log result, keeping their order, so one
 * downstream step can check both outcomes.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

internal class LogIdOptionPairCombiner {
    suspend operator fun invoke(
        logIdOptionResponse: Result<SimpleResponse>,
        logPickedResponse: Result<SimpleResponse>
    ): Pair<Result<SimpleResponse>, Result<SimpleResponse>> = logIdOptionResponse to logPickedResponse
}
