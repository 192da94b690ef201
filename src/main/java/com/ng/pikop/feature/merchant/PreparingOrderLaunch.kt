/*
 * Turns the PREPARING status change into a no-argument callback: each invoke builds a new
 * PreparingOrderStatusUpdate and runs it.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PreparingOrderLaunch(
    private val scope: CoroutineScope,
    private val apiService: ApiService,
    private val order: OrderDetailsResponse,
    private val fetchOrders: () -> Job,
    private val errorMessage: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the caller never waits on the network call, and cancelling
        // scope also cancels the update.
        scope.launch {
            PreparingOrderStatusUpdate(apiService, order, fetchOrders, errorMessage).run()
        }
    }
}
