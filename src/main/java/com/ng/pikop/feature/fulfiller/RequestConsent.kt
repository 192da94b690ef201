/*
 * Asks the server to send the recipient a consent link for the order, with a fixed arrival note,
 * and toasts the outcome.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils

suspend fun requestConsent(
    apiService: ApiService,
    orderId: String,
    context: Context,
    isActionLoading: MutableState<Boolean>
) {
    // The flag stays true for the request's duration and is reset in finally on success or error.
    isActionLoading.value = true
    try {
        val body = mapOf("note" to "Arrived at destination")
        apiService.requestConsent(orderId, body)
        Toast.makeText(context, "Consent link sent to recipient.", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
    } finally {
        isActionLoading.value = false
    }
}
