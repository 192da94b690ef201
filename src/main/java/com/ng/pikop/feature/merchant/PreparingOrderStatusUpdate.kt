/*
 * Sends a PREPARING status for one merchant order and refreshes the order list whether the call
 * succeeds or fails. On failure it also puts the parsed error text into errorMessage.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

internal class PreparingOrderStatusUpdate(
    private val apiService: ApiService,
    private val order: OrderDetailsResponse,
    private val fetchOrders: () -> Job,
    private val errorMessage: MutableState<String>
) {
    suspend fun run() {
        try {
            apiService.updateMerchantOrderStatus(
                order.id ?: "",
                mapOf("status" to "PREPARING")
            )
            // The returned Job is not joined, so run may end before the list reloads.
            fetchOrders()
        } catch (e: Exception) {
            // Cancellation passes through so that it is not shown to the user as an error.
            if (e is CancellationException) throw e
            // The failure is shown and the list refreshed, so the order shows its real status.
            errorMessage.value = ErrorUtils.parseError(e)
            fetchOrders()
        }
    }
}
