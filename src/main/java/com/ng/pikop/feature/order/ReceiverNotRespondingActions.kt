package com.ng.pikop.feature.order

import android.content.Context
import android.widget.Toast
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils

/** The receiver did not respond: send the order out again. */
suspend fun dispatchAnyway(apiService: ApiService, orderId: String, context: Context, onRefresh: () -> Unit) {
    try {
        apiService.dispatchAnyway(orderId)
        Toast.makeText(context, "Dispatching again", Toast.LENGTH_SHORT).show()
        onRefresh()
    } catch (e: Exception) {
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
    }
}

/** Aborts the request, then leaves the tracking screen. */
suspend fun abortRequest(apiService: ApiService, orderId: String, context: Context, onRefresh: () -> Unit, onLeave: () -> Unit) {
    try {
        apiService.abortOrder(orderId)
        Toast.makeText(context, "Request aborted", Toast.LENGTH_SHORT).show()
        onRefresh()
        onLeave()
    } catch (e: Exception) {
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
    }
}
