/*
 * Packs two simple response results into a Pair in argument order, leaving both unchanged.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse

class SimpleResultsCombiner {
    operator fun invoke(first: Result<SimpleResponse>, second: Result<SimpleResponse>)= Pair(first, second)
}
