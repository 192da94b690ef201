/*
 * Renders the order-tracking screen as one of three exclusive states, checked in order: a centered
 * spinner while loading, an error column with a retry button when an error message is present, and
 * otherwise a Google map. Loading takes precedence, so a non-null error stays hidden while
 * isLoading is true. The map shows the fulfiller at its animated position, the fixed pickup and
 * dropoff markers, the destination route, a green marker per travelled point, an optional red
 * off-route marker and the active route. The current order status is read from the first entry of
 * history.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline

/**
 * Content of [TrackOrderScreen] for the loading, error and loaded (map) states.
 */
@Composable
internal fun TrackOrderScreenContent(
    isLoading: Boolean,
    error: String?,
    onRetry: () -> Unit,
    cameraPositionState: com.google.maps.android.compose.CameraPositionState,
    pickupLoc: LatLng,
    deliveryLoc: LatLng,
    animatedFulfillerLoc: LatLng,
    fulfillerProfile: com.ng.pikop.core.network.FulfillerPublicProfile?,
    context: android.content.Context,
    realRoadDestinationRoute: List<LatLng>,
    history: List<OrderStatusStep>,
    routeSegmentIndex: Int,
    routeTravelled: List<LatLng>,
    routeRemaining: List<LatLng>,
    agentOffRoute: Boolean,
    realRoadActiveRoute: List<LatLng>,
) = when {
    isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
    // Reached only when not loading, so error is smart-cast to a non-null String for the Text
    // below.
    error != null -> Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Default.ErrorOutline,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.error,
        )
        Spacer(Modifier.height(16.dp))
        Text(error, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        // Retrying only calls onRetry; this composable holds no state, so the caller must clear
        // the error or set loading for the screen to change.
        Button(onClick = onRetry) { Text("Retry") }
    }
    else -> Box(Modifier) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            uiSettings = MapUiSettings(
                zoomControlsEnabled = false,
            ),
        ) {
            // Live fulfiller location; an empty profile stands in until one is loaded.
            val courierProfile = fulfillerProfile ?: com.ng.pikop.core.network.FulfillerPublicProfile(
                id = "", name = "", photoUrl = "",
            )
            ExistingFulfillerMapMarker(
                lat = animatedFulfillerLoc.latitude,
                lng = animatedFulfillerLoc.longitude,
                profile = courierProfile,
            )

            // Pickup (A) → Dropoff (B) destinations.
            Marker(state = MarkerState(position = pickupLoc), title = "Pickup (A)")
            Marker(state = MarkerState(position = deliveryLoc), title = "Dropoff (B)")
            // The gray destination route is skipped entirely when no points are available yet.
            if (realRoadDestinationRoute.isNotEmpty()) {
                Polyline(points = realRoadDestinationRoute, color = Color.Gray.copy(alpha = 0.7f), width = 4f)
            }
            // An empty history gives a null status, which is not in the list below, so
            // finishedPickup is then false.
            val currentStatus = history.firstOrNull()?.status
            // From ON_THE_WAY onward the package has been picked up.
            val finishedPickup = currentStatus in listOf(
                com.ng.pikop.core.network.OrderStatus.ON_THE_WAY,
                com.ng.pikop.core.network.OrderStatus.ARRIVED,
                com.ng.pikop.core.network.OrderStatus.COMPLETED
            )
            // Caps the segment index at the number of travelled points; for example an index of 10
            // with 4 points gives idx 4, so points 0 to 2 count as pickup segment and point 3 as
            // arrival.
            val idx = routeSegmentIndex.coerceAtMost(routeTravelled.size)
            // When routeSegmentIndex is -1 the split comes from status instead: every point is a
            // pickup segment while ON_THE_WAY or ARRIVED, and every point is "Arrived (B)" for any
            // other status. Other negative indexes make every point an arrival.
            routeTravelled.forEachIndexed { i, pt ->
                val isPickupSegment = if (routeSegmentIndex != -1) i < idx - 1 else currentStatus == com.ng.pikop.core.network.OrderStatus.ON_THE_WAY || currentStatus == com.ng.pikop.core.network.OrderStatus.ARRIVED
                val markerTitle = if (isPickupSegment) {
                    // Only the first point keeps the "Pickup (A)" label, and only before pickup is
                    // finished; once ON_THE_WAY it reads "Picked Up".
                    if (i == 0 && !finishedPickup) "Pickup (A)" else "Picked Up"
                } else {
                    "Arrived (B)"
                }
                val icon = com.google.android.gms.maps.model.BitmapDescriptorFactory
                    .defaultMarker(com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_GREEN)
                // zIndex 1 draws these green markers above the plain pickup and dropoff markers,
                // which keep the default zIndex.
                Marker(
                    state = com.google.maps.android.compose.rememberUpdatedMarkerState(position = pt),
                    title = markerTitle, icon = icon, zIndex = 1f,
                )
            }
            // Off-route indicator.
            if (agentOffRoute) {
                // zIndex 3 keeps the red off-route marker above the green travelled-point markers
                // at the same position.
                Marker(
                    state = com.google.maps.android.compose.rememberUpdatedMarkerState(position = animatedFulfillerLoc),
                    title = "Courier off planned route",
                    icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(
                        com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_RED,
                    ),
                    zIndex = 3f,
                )
            }
            // The active route needs at least two points to form a line, so one or zero points
            // draw nothing.
            if (realRoadActiveRoute.size > 1) {
                Polyline(points = realRoadActiveRoute, color = PrimaryAccent, width = 6f)
            }
        }
    }
}
