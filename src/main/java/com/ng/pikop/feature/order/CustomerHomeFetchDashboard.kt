/*
 * Loads the customer home dashboard into Compose state holders, raising isLoading while it works.
 * User orders, incoming orders and the wallet balance are fetched in one guarded block, and promo
 * offers in a second one. If the first block fails partway, states already set keep their new
 * values and the rest keep their old ones; a failed offers fetch clears the offers list.
 */
package com.ng.pikop.feature.order

import android.util.Log
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OfferItem
import com.ng.pikop.core.network.OrderDetailsResponse

internal suspend fun fetchDashboard(apiService: ApiService, isLoading: MutableState<Boolean>, activeOrders: MutableState<List<OrderDetailsResponse>>, incomingOrders: MutableState<List<OrderDetailsResponse>>, walletBalance: MutableState<Double>, offers: MutableState<List<OfferItem>>) {
    isLoading.value = true
    try {
        val orders = apiService.getUserOrders()
        // Orders in a final state are not shown as active
        activeOrders.value = orders.filter { it.status !in listOf("DELIVERED", "CANCELLED", "RECIPIENT_ABSENT", "RELEASED") }
        // A failure here becomes an empty list, so the wallet balance below is still fetched.
        val incoming = try { apiService.getIncomingOrders() } catch (e: Exception) { emptyList() }
        incomingOrders.value = incoming
        walletBalance.value = apiService.getWalletInfo().actualBalance
    } catch (e: Exception) { Log.e("CustomerHome", "Home fetch error: ${e.message}", e) }
    // Offers have their own try, so an error in the block above does not skip them.
    try {
        val promoOffers = apiService.getPromoOffers()
        offers.value = promoOffers.data
    } catch (e: Exception) {
        offers.value = emptyList()
        Log.e("CustomerHome", "Offers fetch error: ${e.message}", e)
    }
    // Reached after both blocks because each catches Exception.
    isLoading.value = false
}
