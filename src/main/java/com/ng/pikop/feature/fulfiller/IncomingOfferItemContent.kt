/*
 * Renders the offer at one index of a lazy list as a padded IncomingOfferComponent, with its
 * accept and reset callbacks bound to AcceptOfferAction and RefreshDashboardAction. The actions
 * are remembered, so recompositions reuse the same instances until a keyed input changes. Every
 * accept action shares the one isLoading state.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OfferResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class IncomingOfferItemContent(
    private val items: List<OfferResponse>,
    private val coroutineScope: CoroutineScope,
    private val apiService: ApiService,
    private val context: Context,
    private val onAcceptOffer: (String) -> Unit,
    private val fetchDashboardData: () -> Job,
    private val isLoading: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val offer = items[index]
        Box(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
            // Keyed on offer too, so a different offer at this index gets a new action.
            val onAccept = remember(coroutineScope, apiService, offer, context, onAcceptOffer, fetchDashboardData) {
                AcceptOfferAction(coroutineScope, apiService, offer, context, onAcceptOffer, fetchDashboardData, isLoading)
            }
            val onReset = remember(fetchDashboardData) { RefreshDashboardAction(fetchDashboardData) }
            IncomingOfferComponent(offer = offer, onAccept = onAccept, onReset = onReset)
        }
    }
}
