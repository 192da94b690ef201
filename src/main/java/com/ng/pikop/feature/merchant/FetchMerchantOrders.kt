package com.ng.pikop.feature.merchant

import androidx.compose.runtime.MutableState

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OrderDetailsResponse

suspend fun fetchMerchantOrders(
    apiService: ApiService,
    isLoading: MutableState<Boolean>,
    orders: MutableState<List<OrderDetailsResponse>>
) {
    // Reset in finally so the loading flag clears whether the request succeeds or throws.
    isLoading.value = true
    try {
        val incomingOrders: List<OrderDetailsResponse> =
            apiService.getMerchantIncomingOrders()
        orders.value = incomingOrders
    } catch (ex: Exception) {
        // Failures are ignored; the previous orders stay in place.
    } finally {
        isLoading.value = false
    }
}
