/*
 * A collector that discards every emitted result, for places where a flow must be collected but
 * its outcome is unused.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GovFormEmptyCollector : FlowCollector<Result<SimpleResponse>> {
    override suspend fun emit(value: Result<SimpleResponse>) {
        // Intentionally does nothing.
    }
}
