/*
 * Reduces two log results to one. The step-completed result is taken but dropped, so an error in
 * it never reaches the caller.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

internal class LogDataCompletedOrModeSelectedCombiner {
    // Only the second log result is passed on.
    suspend operator fun invoke(
        stepCompletedResponse: Result<SimpleResponse>,
        logDataCompletedOrModeSelectedResponse: Result<SimpleResponse>
    ): Result<SimpleResponse> = logDataCompletedOrModeSelectedResponse
}
