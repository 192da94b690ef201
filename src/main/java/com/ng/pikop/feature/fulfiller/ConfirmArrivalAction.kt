/*
 * Reports arrival at the pickup point to the server, then sets orderStatus locally so the screen
 * can move on to pickup code entry. isLoading is true for the whole request and is cleared in
 * finally, whether the call succeeds or fails.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils

internal class ConfirmArrivalAction(
    private val apiService: ApiService,
    private val orderId: String,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val orderStatus: MutableState<String>
) {
    suspend operator fun invoke() {
        isLoading.value = true
        try {
            apiService.updateOrderStatus(orderId, mapOf("status" to "ARRIVED_AT_PICKUP"))
            // This runs only after the request returns. A failed call skips it and leaves the
            // status unchanged, showing the parsed error instead.
            orderStatus.value = "ARRIVED_AT_PICKUP"
            Toast.makeText(context, "Arrival confirmed. Enter the pickup code below.", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
        } finally {
            isLoading.value = false
        }
    }
}
