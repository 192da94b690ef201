/*
 * Helpers for the order-tracking map: the route accent colour, the Maps key lookup, scaled marker
 * icons, the courier marker, and the road route between pickup and delivery. updateRouteProgress
 * splits that route around the courier. fetchDestinationRoute fills the route state that
 * updateRouteProgress later reads together with the animated courier position. updateRouteProgress
 * then writes four caller-owned states: the travelled part, the remaining part, the nearest-point
 * index and an off-route flag.
 */
package com.ng.pikop.feature.order

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberUpdatedMarkerState
import com.ng.pikop.BuildConfig
import com.ng.pikop.core.network.FulfillerPublicProfile
import com.ng.pikop.core.network.RoadRouteService
import com.ng.pikop.ui.theme.PikopGreen

/** The accent of the tracking map's active route. */
internal val PrimaryAccent = PikopGreen

/** The Maps key: the setting "pikop.maps.key", else the build's key. */
internal fun mapsApiKey(): String = System.getProperty("pikop.maps.key", BuildConfig.GOOGLE_MAPS_API_KEY)

/** A marker icon from a drawable, scaled to [sizeDp] square. */
internal fun getScaledMarkerIcon(context: Context, resId: Int, sizeDp: Int): BitmapDescriptor {
    // density converts dp to pixels, e.g. 48 dp at density 2.0 gives 96 px. toInt truncates any
    // fraction.
    val px = (sizeDp * context.resources.displayMetrics.density).toInt()
    // The decoded drawable is scaled with filtering to a px by px square, whatever its original
    // aspect ratio.
    return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, resId), px, px, true))
}

/** The courier's marker, titled with their name. */
@Composable
internal fun ExistingFulfillerMapMarker(lat: Double, lng: Double, profile: FulfillerPublicProfile) {
    // rememberUpdatedMarkerState moves the same marker when lat or lng change rather than creating
    // a new one. zIndex 2 draws it above markers with a lower z.
    Marker(
        state = rememberUpdatedMarkerState(position = LatLng(lat, lng)),
        title = profile.name.ifBlank { "Courier" },
        snippet = profile.mobility_type,
        icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE),
        zIndex = 2f,
    )
}

/** The road route from pickup to delivery, once both are known. */
internal suspend fun fetchDestinationRoute(
    pickupLoc: State<LatLng?>,
    deliveryLoc: State<LatLng?>,
    realRoadDestinationRoute: MutableState<List<LatLng>>
) {
    // If either end is missing, the function returns without touching the route state, so any
    // earlier route stays shown.
    val from = pickupLoc.value ?: return
    val to = deliveryLoc.value ?: return
    // The fetched list replaces the whole route at once.
    realRoadDestinationRoute.value = RoadRouteService.fetchRoadRoute(from, to, mapsApiKey())
}

/** How far (metres) the courier may be from the destination route before counting as off route. */
private const val OFF_ROUTE_METRES = 150f

/**
 * Splits the destination route at the route point nearest the courier: travelled up to the courier, remaining
 * from there on. Before pickup (or with no route or position) nothing is travelled and all of it remains.
 */
internal fun updateRouteProgress(
    isMidDelivery: Boolean,
    realRoadDestinationRoute: State<List<LatLng>>,
    animatedFulfillerLoc: State<LatLng?>,
    routeSegmentIndex: MutableState<Int>,
    routeTravelled: MutableState<List<LatLng>>,
    routeRemaining: MutableState<List<LatLng>>,
    agentOffRoute: MutableState<Boolean>
) {
    val route = realRoadDestinationRoute.value
    val agent = animatedFulfillerLoc.value
    // Any missing input resets all four outputs together, so the map never mixes an old split with
    // a new route.
    if (!isMidDelivery || route.isEmpty() || agent == null) {
        routeSegmentIndex.value = -1
        routeTravelled.value = emptyList()
        routeRemaining.value = route
        agentOffRoute.value = false
        return
    }
    // Distance from every route point to the courier, recomputed in full on each call, so the cost
    // grows with route length.
    val distances = route.map { distanceMetres(it, agent) }
    // The route is non-empty past the check, so minBy has a value. On a tie the earliest point
    // wins.
    val nearest = distances.indices.minBy { distances[it] }
    // Only the distance to the nearest route point counts: 200 m from every point gives true,
    // while exactly 150 m gives false.
    agentOffRoute.value = distances[nearest] > OFF_ROUTE_METRES
    routeSegmentIndex.value = nearest
    // The courier's position ends the travelled part and starts the remaining one, so the two
    // lines meet at the courier. For example, with 5 points and nearest index 2, travelled is p0,
    // p1, p2, courier and remaining is courier, p3, p4.
    routeTravelled.value = route.take(nearest + 1) + agent
    routeRemaining.value = listOf(agent) + route.drop(nearest + 1)
}

private fun distanceMetres(a: LatLng, b: LatLng): Float {
    val out = FloatArray(1)
    // distanceBetween writes the distance in metres into out[0], which is the only slot read.
    Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out)
    return out[0]
}
