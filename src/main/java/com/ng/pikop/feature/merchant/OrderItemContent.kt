/*
 * Draws one row of the orders list as a clickable full-width card. The index selects an order, and
 * a click passes that order to the navigation callback. The card body gets the shared scope,
 * service, refresh starter and error state.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OrderDetailsResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class OrderItemContent(
    private val items: List<OrderDetailsResponse>,
    private val onNavigateToOrderDetails: (OrderDetailsResponse) -> Unit,
    private val scope: CoroutineScope,
    private val apiService: ApiService,
    private val fetchOrders: () -> Job,
    private val errorMessage: MutableState<String>
) {
    @Composable
    operator fun invoke(scopeItem: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val order: OrderDetailsResponse = items[index]
        Card(
            onClick = { onNavigateToOrderDetails(order) },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The card body receives the constructor's scope, service, fetchOrders and
            // errorMessage unchanged.
            OrderCardContent(
                order = order,
                scope = scope,
                apiService = apiService,
                fetchOrders = fetchOrders,
                errorMessage = errorMessage
            )
        }
    }
}
