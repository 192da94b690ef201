/*
 * Sends a decline action for an order through the API, raising a shared loading flag during the
 * request and showing a toast for the result, with the success callback running only after the
 * call returns.
 */
package com.ng.pikop.feature.order

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils

suspend fun declineOrder(
    apiService: ApiService,
    orderId: String,
    context: Context,
    onSuccess: () -> Unit,
    isActionLoading: MutableState<Boolean>
) {
    isActionLoading.value = true
    try {
        apiService.acknowledgeOrder(orderId, mapOf("action" to "decline"))
        Toast.makeText(context, "Delivery Declined", Toast.LENGTH_SHORT).show()
        onSuccess()
    } catch (e: Exception) {
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
    } finally {
        // Runs on both success and failure, so the loading flag is cleared even when the request
        // throws.
        isActionLoading.value = false
    }
}
