package com.ng.pikop.feature.merchant

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.Job

internal class ReadyForPickupOrderStatusUpdate(
    private val apiService: ApiService,
    private val order: OrderDetailsResponse,
    private val fetchOrders: () -> Job
) {
    suspend fun run() {
        try {
            apiService.updateMerchantOrderStatus(
                order.id ?: "",
                mapOf("status" to "READY_FOR_PICKUP")
            )
            // Refresh starts only once the READY_FOR_PICKUP request completes without throwing;
            // run() does not wait for the returned Job.
            fetchOrders()
        } catch (e: Exception) {
            // Failures are ignored; the order list is not refreshed.
        }
    }
}
