/*
 * Suspends while the map camera animates to the given location at zoom 17, then marks the initial
 * location as resolved.
 */
package com.ng.pikop.feature.order

import android.location.Location
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal suspend fun centerOnLocation(
    cameraPositionState: CameraPositionState,
    location: Location,
    hasResolvedInitialLocation: MutableState<Boolean>
) {
    cameraPositionState.animate(
        CameraUpdateFactory.newLatLngZoom(
            LatLng(location.latitude, location.longitude),
            17f
        )
    )
    // Reached only if animate returns normally; if it throws, the flag stays unchanged.
    hasResolvedInitialLocation.value = true
}
