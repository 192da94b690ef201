package com.ng.pikop.feature.merchant

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.Job

internal class PreparingOrderStatusUpdate(
    private val apiService: ApiService,
    private val order: OrderDetailsResponse,
    private val fetchOrders: () -> Job
) {
    suspend fun run() {
        try {
            apiService.updateMerchantOrderStatus(
                order.id ?: "",
                mapOf("status" to "PREPARING")
            )
            // Runs only after the status request returns without throwing; its Job is not awaited,
            // so run() may finish first.
            fetchOrders()
        } catch (e: Exception) {
            // Failures are ignored; the order list is not refreshed.
        }
    }
}
