/*
 * Renders the fulfiller dashboard as one scrolling column, built mostly from state holders passed
 * in by the caller rather than state it owns. The class is itself a composable function value, so
 * the caller invokes it to emit UI. Holders such as isOnline and isLoading go to child items as
 * MutableState, not as plain values. Map camera and hotspot state live in local remember blocks,
 * while the order picks and list items are recomputed from history and offers on each
 * recomposition.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.FulfillerOrderResponse
import com.ng.pikop.core.network.FulfillerProfileResponse
import com.ng.pikop.core.network.OfferResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Dashboard content: map header with demand hotspots, active orders, status footer and the offer list. */
internal class FulfillerDashboardScreenContent(
    private val agentCityCenter: LatLng, private val apiService: ApiService,
    private val onAcceptOffer: (String) -> Unit,
    private val kycStatus: String?, private val onGoToKyc: () -> Unit, private val onGoToWallet: () -> Unit, private val onGoToInsights: () -> Unit,
    private val coroutineScope: CoroutineScope, private val fusedLocationClient: FusedLocationProviderClient,
    private val context: Context, private val fetchDashboardData: () -> Job,
    private val agentLocation: MutableState<LatLng?>,
    private val history: MutableState<List<FulfillerOrderResponse>>,
    private val profileData: MutableState<FulfillerProfileResponse?>,
    private val walletBalance: MutableState<Double?>,
    private val isOnline: MutableState<Boolean>, private val isStatusLoading: MutableState<Boolean>,
    private val offers: MutableState<List<OfferResponse>>, private val isLoading: MutableState<Boolean>,
) : @Composable () -> Unit {
    /**
     * Only the remembered hotspot and camera state persist between recompositions; everything
     * derived from the passed-in holders is recalculated each pass.
     */
    @Composable
    override fun invoke() {
            val showHotspots = remember { mutableStateOf(false) }
            val hotspots = remember { mutableStateOf(listOf<LatLng>()) }
            
            // This block runs only when the state is first remembered, so later location changes
            // reach the camera through the effects below.
            val cameraPositionState = rememberCameraPositionState {
                val startLoc = agentLocation.value
                // With no agent location yet, the camera falls back to the city center at zoom 13.
                position = CameraPosition.fromLatLngZoom(startLoc ?: agentCityCenter, 13f)
            }

            // Keyed on agentCityCenter, so passing a different city resets the camera, still
            // preferring the agent's own location when one exists.
            LaunchedEffect(agentCityCenter) {
                val startLoc = agentLocation.value
                cameraPositionState.position = CameraPosition.fromLatLngZoom(startLoc ?: agentCityCenter, 13f)
            }

            // Keep the camera on the agent's latest known location
            LaunchedEffect(agentLocation.value) {
                 // A null location leaves the camera where it was instead of moving it back to the
                 // city center.
                 agentLocation.value?.let {
                     cameraPositionState.position = CameraPosition.fromLatLngZoom(it, 13f)
                 }
            }

            // Clears stored points whenever the toggle goes off, so switching it back on starts
            // from an empty list; it also runs on first composition, while the flag is false.
            LaunchedEffect(showHotspots.value) {
                if (!showHotspots.value) {
                    hotspots.value = emptyList()
                }
            }

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    // DashboardMapItem returns a function of the item scope, which is invoked here
                    // with this.
                    DashboardMapItem(cameraPositionState, agentCityCenter, agentLocation, showHotspots, hotspots)(this)
                }
                
                // First order that is in progress: has a status, is not queued and not finished
                val inProgressOrder = history.value.find {
                    // A null status becomes an empty string, so orders without a status are never
                    // picked. Uppercasing makes matching case-insensitive: "delivered" counts as
                    // finished.
                    val status = it.status?.uppercase() ?: ""
                    status.isNotBlank() && status != "QUEUED" && status !in listOf("DELIVERED", "CANCELLED", "RELEASED", "REFUNDED", "RECIPIENT_ABSENT")
                }
                // find returns the first match, so only one queued order is shown even if history
                // holds several.
                val queuedOrder = history.value.find { (it.status?.uppercase() ?: "") == "QUEUED" }

                // Both cards can appear together, with the in-progress order above the queued one.
                if (inProgressOrder != null) {
                    item {
                        InProgressOrderItem(inProgressOrder, onAcceptOffer)
                    }
                }

                if (queuedOrder != null) {
                    item {
                        QueuedOrderItem(queuedOrder, onAcceptOffer)
                    }
                }

                item {
                    DashboardFooter(
                        profileData = profileData.value,
                            walletBalance = walletBalance.value,
                        isOnline = isOnline,
                        isStatusLoading = isStatusLoading,
                        kycStatus = kycStatus,
                        onGoToKyc = onGoToKyc,
                        onGoToWallet = onGoToWallet,
                        onGoToInsights = onGoToInsights,
                        coroutineScope = coroutineScope,
                        fusedLocationClient = fusedLocationClient,
                        context = context,
                        apiService = apiService
                    )
                }

                // While offline, neither the offers nor the empty state is shown.
                if (isOnline.value) {
                    if (offers.value.isEmpty()) {
                        item { EmptyState() }
                    } else {
                        // No key is given, so items are identified by position. Each item receives
                        // the whole list plus its index rather than a single offer.
                        items(offers.value.size) { index ->
                            IncomingOfferItemContent(offers.value, coroutineScope, apiService, context, onAcceptOffer, fetchDashboardData, isLoading)(this, index)
                        }
                    }
                }
            }
    }
}
