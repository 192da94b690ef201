/*
 * Lays out a 200 dp map card for a lazy list, drawing the agent and hotspot markers inside the
 * map. A chip over the map toggles the hotspot overlay. The chip and the markers share one
 * showHotspots holder, so tapping the chip makes the markers recompose with or without the orange
 * pins. The camera position comes from the caller's state object, so panning and zoom are held
 * outside this item.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings

class DashboardMapItem(
    private val cameraPositionState: CameraPositionState,
    private val agentCityCenter: LatLng,
    private val agentLocation: MutableState<LatLng?>,
    private val showHotspots: MutableState<Boolean>,
    private val hotspots: MutableState<List<LatLng>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The Box stacks its children, so the chip, placed after the map, draws on top. TopStart
        // is only the default, because the chip aligns itself to TopEnd.
        Box(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                uiSettings = MapUiSettings(zoomControlsEnabled = false),
            ) {
                // A fresh marker object is built and invoked on each recomposition. It keeps
                // nothing of its own beyond references to the shared state holders.
                AgentAndHotspotMarkers(
                    agentCityCenter = agentCityCenter,
                    agentLocation = agentLocation,
                    showHotspots = showHotspots,
                    hotspots = hotspots,
                )()
            }
            // Tapping the chip flips the flag that both the chip's selected look and the marker
            // layer read.
            FilterChip(
                selected = showHotspots.value,
                onClick = { showHotspots.value = !showHotspots.value },
                label = { Text("Fuel Demand Overlay", style = MaterialTheme.typography.labelSmall) },
                leadingIcon = { Icon(Icons.Default.LocalFireDepartment, null, modifier = Modifier.size(16.dp)) },
                modifier = Modifier.align(Alignment.TopEnd).padding(12.dp),
            )
        }
    }
}
