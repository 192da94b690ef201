package com.ng.pikop.feature.order

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.ng.pikop.R
import com.ng.pikop.core.network.FulfillerPublicProfile
import com.ng.pikop.core.network.RoadRouteService

/**
 * Encapsulates the Google Map content for the Track Order screen.
 */
@Composable
internal fun TrackOrderMapContent(
    pickupLocState: MutableState<LatLng?>,
    deliveryLocState: MutableState<LatLng?>,
    animatedFulfillerLocState: State<LatLng?>,
    fulfillerProfileState: MutableState<FulfillerPublicProfile?>,
    context: Context,
    realRoadDestinationRouteState: MutableState<List<LatLng>>,
    historyState: MutableState<List<OrderStatusStep>>,
    routeSegmentIndexState: MutableState<Int>,
    routeTravelledState: MutableState<List<LatLng>>,
    routeRemainingState: MutableState<List<LatLng>>,
    agentOffRouteState: MutableState<Boolean>,
    realRoadActiveRouteState: MutableState<List<LatLng>>
) {
    // Delegated reads so effects see the current state values when they run
    val pickupLoc by pickupLocState
    val deliveryLoc by deliveryLocState
    val animatedFulfillerLoc by animatedFulfillerLocState
    val fulfillerProfile by fulfillerProfileState
    val realRoadDestinationRoute by realRoadDestinationRouteState
    val history by historyState
    val routeTravelled by routeTravelledState
    val routeRemaining by routeRemainingState
    val agentOffRoute by agentOffRouteState
    var realRoadActiveRoute by realRoadActiveRouteState

    // ── Waypoint Markers ──────────────────────────────────────────────────────────
    pickupLoc?.let {
        Marker(
            state = MarkerState(position = it),
            title = "Pickup",
            icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)
        )
    }
    deliveryLoc?.let {
        Marker(
            state = MarkerState(position = it),
            title = "Delivery",
            icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)
        )
    }

    // Animated Fulfiller (Mobility-based Icon)
    animatedFulfillerLoc?.let {
        // A missing profile, a missing mobility type or any unlisted value all end up with the
        // bike icon.
        val mobilityType = fulfillerProfile?.mobility_type?.lowercase() ?: "bike"
        val iconRes = when (mobilityType) {
            "bike", "motorcycle" -> R.drawable.marker_bike
            "walking", "agent" -> R.drawable.marker_walking
            "truck", "car", "van" -> R.drawable.marker_car
            "bicycle" -> R.drawable.marker_bicycle
            else -> R.drawable.marker_bike
        }
        // Keyed on the drawable only, so the scaled bitmap is built once per mobility type rather
        // than on every animation frame.
        val markerIcon = remember(iconRes) {
            getScaledMarkerIcon(context, iconRes, 56)
        }
        Marker(
            state = MarkerState(position = it),
            title = "Agent",
            icon = markerIcon,
            anchor = androidx.compose.ui.geometry.Offset(0.5f, 0.5f),
            zIndex = 10f
        )
    }

    // ── Fetch Destination Polyline if ready ──────────────────────────────────────
    LaunchedEffect(pickupLoc, deliveryLoc) {
        // Keyed on both endpoints so the destination route is fetched again when either one
        // changes.
        fetchDestinationRoute(pickupLocState, deliveryLocState, realRoadDestinationRouteState)
    }

    // isMidDelivery: true once fulfiller has picked up parcel (PICKED_UP / IN_TRANSIT / ARRIVED_AT_DELIVERY)
    val isMidDelivery = history.any { step ->
        step.status in listOf(
            "PICKED_UP",
            "IN_TRANSIT",
            "ARRIVED_AT_DELIVERY"
        )
    }



    // Track route segment progression using the smooth animated position.
    LaunchedEffect(
        key1 = animatedFulfillerLoc,
        key2 = realRoadDestinationRoute,
        key3 = isMidDelivery
    ) {
        // The State holders are passed rather than their read values so the helper can write back
        // the segment index, the travelled and remaining slices, and the off-route flag.
        updateRouteProgress(
            isMidDelivery = isMidDelivery,
            realRoadDestinationRoute = realRoadDestinationRouteState,
            animatedFulfillerLoc = animatedFulfillerLocState,
            routeSegmentIndex = routeSegmentIndexState,
            routeTravelled = routeTravelledState,
            routeRemaining = routeRemainingState,
            agentOffRoute = agentOffRouteState
        )
    }

    // Fetch active segment road geometry for both assignment & delivery leg.
    // agentOffRoute is a key so an immediate reroute fires as soon as the deviation is detected.
    // We also key on the animated fulfiller location so the route tracks their exact position.
    LaunchedEffect(
        animatedFulfillerLoc,
        pickupLoc,
        deliveryLoc,
        isMidDelivery,
        agentOffRoute
    ) {
        // Falls back to pickup when no agent position is known yet; before pickup that makes
        // current and target the same point.
        val current = animatedFulfillerLoc ?: pickupLoc
        val target = if (isMidDelivery) deliveryLoc else pickupLoc

        // While delivering on route the sliced destination route is drawn instead, so the active
        // line is cleared; before pickup, or once off route, a road route from the agent to the
        // current target replaces it.
        if (isMidDelivery && !agentOffRoute) {
            // On route during delivery: the sliced destination route is drawn instead.
            realRoadActiveRoute = emptyList()
        } else if (current != null && target != null) {
            // Every change of a key restarts this effect and cancels a fetch still in flight, so
            // only the result for the latest position and target is stored.
            realRoadActiveRoute = RoadRouteService.fetchRoadRoute(current, target, mapsApiKey())
        }
    }

    // ── Plain Polylines: remaining route + recent travel trail ──────────────────
    val routeColor = Color(0xFF00E676)
    val travelledColor = Color(0xFF9E9E9E).copy(alpha = 0.55f)
    val mutedRouteColor = routeColor.copy(alpha = 0.35f)

    // Remaining leg — full route color when actively progressing, muted when stuck/off-route
    val activelyProgressing = isMidDelivery && !agentOffRoute && routeTravelled.isNotEmpty()
    if (routeRemaining.isNotEmpty()) {
        Polyline(
            points = routeRemaining,
            color = if (activelyProgressing) routeColor else mutedRouteColor,
            width = if (activelyProgressing) 14f else 10f,
            startCap = RoundCap(),
            endCap = RoundCap(),
            jointType = JointType.ROUND
        )
    } else if (pickupLoc != null && deliveryLoc != null) {
        // With no remaining slice, a straight muted line joins pickup and delivery, provided both
        // are known.
        Polyline(
            points = listOf(pickupLoc!!, deliveryLoc!!),
            color = mutedRouteColor,
            width = 10f,
            startCap = RoundCap(),
            endCap = RoundCap(),
            jointType = JointType.ROUND
        )
    }
    // Recent travel trail (grey).
    // Hidden during off-route so the alternate route is visually clear.
    if (activelyProgressing) {
        Polyline(
            points = routeTravelled,
            color = travelledColor,
            width = 10f,
            startCap = RoundCap(),
            endCap = RoundCap(),
            jointType = JointType.ROUND
        )
    }

    // ── Active Segment Directions ─────────────────────────────────────────────────
    if (realRoadActiveRoute.isNotEmpty()) {
        Polyline(
            points = realRoadActiveRoute,
            color = routeColor,
            width = 14f,
            startCap = RoundCap(),
            endCap = RoundCap(),
            jointType = JointType.ROUND
        )
    }
}
