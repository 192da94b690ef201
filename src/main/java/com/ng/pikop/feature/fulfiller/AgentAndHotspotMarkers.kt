/*
 * Draws an azure marker for the agent and, while the overlay is on, faded orange markers for
 * high-demand spots. It reads shared Compose state, so the markers redraw when that state changes.
 * It is called inside a map's content block.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

class AgentAndHotspotMarkers(
    private val agentCityCenter: LatLng,
    private val agentLocation: MutableState<LatLng?>,
    private val showHotspots: MutableState<Boolean>,
    private val hotspots: MutableState<List<LatLng>>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With no GPS fix, the marker falls back to the city center. The title follows the same
        // null check, so a null location shows "Operating Area" there.
        Marker(
            state = MarkerState(position = agentLocation.value ?: agentCityCenter),
            title = if (agentLocation.value != null) "Your Live GPS Location" else "Operating Area",
            icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE),
        )
        if (showHotspots.value) {
            // An empty list adds no markers, even while the overlay is on.
            hotspots.value.forEach { heatLoc: LatLng ->
                Marker(
                    state = MarkerState(position = heatLoc),
                    title = "High Demand Zone",
                    alpha = 0.6f,
                    icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE),
                )
            }
        }
    }
}
