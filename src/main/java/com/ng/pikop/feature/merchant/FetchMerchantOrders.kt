/*
 * Loads the merchant's incoming orders into Compose state. The loading flag is raised for the
 * whole call and lowered on every exit path. Any failure other than cancellation becomes an error
 * message.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.runtime.MutableState

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.CancellationException

suspend fun fetchMerchantOrders(
    apiService: ApiService,
    isLoading: MutableState<Boolean>,
    orders: MutableState<List<OrderDetailsResponse>>,
    errorMessage: MutableState<String>
) {
    isLoading.value = true
    try {
        val incomingOrders: List<OrderDetailsResponse> =
            apiService.getMerchantIncomingOrders()
        orders.value = incomingOrders
    } catch (ex: Exception) {
        // Rethrowing cancellation lets the caller's coroutine stop instead of reporting it as an
        // error.
        if (ex is CancellationException) throw ex
        // The failure is shown; the previous orders stay in place.
        errorMessage.value = ErrorUtils.parseError(ex)
    } finally {
        isLoading.value = false
    }
}
