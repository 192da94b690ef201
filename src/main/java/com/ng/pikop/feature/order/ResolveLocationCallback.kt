/*
 * Takes the first location update, launches a coroutine to center the map on it, and then
 * unregisters itself from the fused location client.
 */
package com.ng.pikop.feature.order

import androidx.compose.runtime.MutableState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResolveLocationCallback(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val scope: CoroutineScope,
    private val cameraPositionState: CameraPositionState,
    private val hasResolvedInitialLocation: MutableState<Boolean>
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        val loc = result.lastLocation
        // A result with no last location centers nothing, but listening still stops below.
        if (loc != null) {
            // centerOnLocation suspends while the camera animates, so it runs in the supplied
            // scope rather than in this callback.
            scope.launch {
                centerOnLocation(cameraPositionState, loc, hasResolvedInitialLocation)
            }
        }
        // A single result is enough; stop listening for further updates.
        fusedLocationClient.removeLocationUpdates(this)
    }
}
