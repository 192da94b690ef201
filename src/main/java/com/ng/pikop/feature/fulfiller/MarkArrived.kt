/*
 * Tells the server the order has arrived at delivery, then mirrors that in local state:
 * orderStatus and isArrived update only after updateOrderStatus returns without throwing.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils

suspend fun markArrived(
    apiService: ApiService,
    orderId: String,
    context: Context,
    isLoading: MutableState<Boolean>,
    orderStatus: MutableState<String>,
    isArrived: MutableState<Boolean>
) {
    // Cleared in finally, so the flag resets on success and failure alike.
    isLoading.value = true
    try {
        val body = mapOf("status" to "ARRIVED_AT_DELIVERY")
        apiService.updateOrderStatus(orderId, body)
        orderStatus.value = "ARRIVED_AT_DELIVERY"
        isArrived.value = true
        Toast.makeText(
            context,
            "Delivery Protocol Initiated. Please wait for recipient.",
            Toast.LENGTH_SHORT
        ).show()
    } catch (e: Exception) {
        // On failure orderStatus and isArrived keep their previous values.
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
    } finally {
        isLoading.value = false
    }
}
