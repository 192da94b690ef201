/*
 * Turns the READY_FOR_PICKUP status change into a no-argument callback: each invoke builds a new
 * ReadyForPickupOrderStatusUpdate and runs it.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ReadyForPickupOrderLaunch(
    private val scope: CoroutineScope,
    private val apiService: ApiService,
    private val order: OrderDetailsResponse,
    private val fetchOrders: () -> Job,
    private val errorMessage: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The update runs in its own coroutine on scope, so invoke returns at once and cancelling
        // scope also stops the request.
        scope.launch {
            ReadyForPickupOrderStatusUpdate(apiService, order, fetchOrders, errorMessage).run()
        }
    }
}
