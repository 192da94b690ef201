/*
 * Tracks one order. It polls the backend for the order, its status history and the courier
 * position every five seconds until the order is finished. Map states live in a TrackOrderMapState
 * the caller may supply. refresh writes into those states and into the screen's own order, loading
 * and error states. Separate effects glide the courier toward each new position and centre the
 * camera on pickup. While loading, or after an error with no order yet, TrackOrderScreenContent
 * takes the map area; otherwise a GoogleMap hosts TrackOrderMapContent, with the status line, a
 * status-specific action, the timeline and the dialogs below.
 */
package com.ng.pikop.feature.order

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.FulfillerPublicProfile
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** How often tracking asks the backend for the order and the courier's position. */
private const val POLL_MILLIS = 5_000L
/**
 * Statuses after which polling stops. They are compared as exact upper-case strings.
 */
private val FINISHED_STATUSES = setOf("DELIVERED", "CANCELLED", "DECLINED")

/** The states that feed the tracking map ([TrackOrderMapContent]) and its timeline. */
class TrackOrderMapState {
    val pickupLoc = mutableStateOf<LatLng?>(null)
    val deliveryLoc = mutableStateOf<LatLng?>(null)
    // The last polled courier position. The map draws animatedFulfillerLoc instead, which the
    // screen moves toward this value.
    val fulfillerLoc = mutableStateOf<LatLng?>(null)
    val animatedFulfillerLoc = mutableStateOf<LatLng?>(null)
    val fulfillerProfile = mutableStateOf<FulfillerPublicProfile?>(null)
    val realRoadDestinationRoute = mutableStateOf<List<LatLng>>(emptyList())
    val history = mutableStateOf<List<OrderStatusStep>>(emptyList())
    // -1 means there is no nearest route point, which updateRouteProgress sets outside a delivery.
    val routeSegmentIndex = mutableStateOf(-1)
    val routeTravelled = mutableStateOf<List<LatLng>>(emptyList())
    val routeRemaining = mutableStateOf<List<LatLng>>(emptyList())
    val agentOffRoute = mutableStateOf(false)
    val realRoadActiveRoute = mutableStateOf<List<LatLng>>(emptyList())
}

/** Tracks an order: the map, the status timeline, the receiver-not-responding choices and the rating. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrackOrderScreen(
    initialOrderId: String,
    onCelebrate: () -> Unit,
    onNavigateToHome: () -> Unit,
    map: TrackOrderMapState = remember { TrackOrderMapState() }
) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val scope = rememberCoroutineScope()
    val order = remember { mutableStateOf<OrderDetailsResponse?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val showRatingDialog = remember { mutableStateOf(false) }
    val showAbortDialog = remember { mutableStateOf(false) }
    val isActionLoading = remember { mutableStateOf(false) }
    // Kept across recompositions, so the user's pans and zooms survive until the pickup effect
    // recentres the camera.
    val cameraPositionState = rememberCameraPositionState()

    // A local suspend function that runs on whichever coroutine calls it: the polling loop or
    // onRefresh's launched job.
    suspend fun refresh() {
        try {
            // Details come first, then history. If either throws, nothing below runs and no map or
            // order state changes this round.
            val details = apiService.getOrderDetails(initialOrderId)
            map.history.value = apiService.getOrderStatusHistory(initialOrderId)
            // Pickup and delivery update only when both coordinates are present, so a partial
            // response keeps the last known point.
            if (details.pickup_lat != null && details.pickup_lng != null) map.pickupLoc.value = LatLng(details.pickup_lat, details.pickup_lng)
            if (details.delivery_lat != null && details.delivery_lng != null) map.deliveryLoc.value = LatLng(details.delivery_lat, details.delivery_lng)
            // The profile is replaced even with null, which drops the courier's name from the map
            // marker.
            map.fulfillerProfile.value = details.fulfiller
            // The server knows no position until the fulfiller sends one: the map then shows no courier.
            if (details.fulfiller != null) runCatching { apiService.getFulfillerLocation(initialOrderId) }.getOrNull()?.let { at ->
                map.fulfillerLoc.value = LatLng(at.lat, at.lng)
            }
            // A delivery seen for the first time (and not yet rated) is celebrated and offers the rating.
            if (details.status == "DELIVERED" && order.value?.status != "DELIVERED" && details.rating == null) {
                // order still holds the previous poll here, so this fires on the switch to
                // DELIVERED. It also fires on a first load of an already delivered, unrated order,
                // since order is still null then.
                onCelebrate()
                showRatingDialog.value = true
            }
            // Setting order and clearing error after a success lets the map replace the loading or
            // error view.
            order.value = details
            error.value = null
        } catch (e: Exception) {
            // An error is shown only before the first success. Later failed polls keep the last
            // order on screen without a message.
            if (order.value == null) error.value = ErrorUtils.parseError(e)
        }
        // Reached after success and after a caught failure, so the first round leaves the loading
        // view either way.
        isLoading.value = false
    }
    // Runs one refresh outside the polling loop. The error view and the action helpers receive it
    // so they can refresh right after they act.
    val onRefresh: () -> Unit = { scope.launch { refresh() } }

    // Polls until the order is finished: a delivered, cancelled or declined order changes no more.
    LaunchedEffect(initialOrderId) {
        // Keyed on the order id: a new id cancels this loop and starts a fresh one, and leaving
        // composition cancels it.
        while (true) {
            refresh()
            // Checked after refresh, so a finished order gets its final fetch and then stops
            // without waiting. If the first refresh fails, order stays null and polling continues.
            if (order.value?.status in FINISHED_STATUSES) break
            delay(POLL_MILLIS)
        }
    }
    // The courier glides from the last shown position to each polled one.
    LaunchedEffect(map.fulfillerLoc.value) {
        // A new polled position cancels the running glide and starts a fresh one from where the
        // drawn marker is, so movement stays continuous.
        val to = map.fulfillerLoc.value ?: return@LaunchedEffect
        // On the first position, from equals to and the marker simply appears. Otherwise it moves
        // linearly over 1 s: lat 10.0 to 10.2 at t = 0.5 draws 10.1.
        val from = map.animatedFulfillerLoc.value ?: to
        animate(0f, 1f, animationSpec = tween(1_000)) { t, _ ->
            map.animatedFulfillerLoc.value = LatLng(from.latitude + (to.latitude - from.latitude) * t, from.longitude + (to.longitude - from.longitude) * t)
        }
    }
    LaunchedEffect(map.pickupLoc.value) {
        // Recentres at zoom 13 only when the pickup value changes. LatLng compares by coordinates,
        // so repeated polls with the same pickup leave the camera alone.
        map.pickupLoc.value?.let { cameraPositionState.position = CameraPosition.fromLatLngZoom(it, 13f) }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Track Order") },
            navigationIcon = { IconButton(onClick = onNavigateToHome) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } }
        )
    }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            Box(Modifier.weight(1f)) {
                if (isLoading.value || error.value != null) {
                    // The camera's current target stands in for all three positions, with empty
                    // routes, index -1, no profile and no off-route flag.
                    val here = cameraPositionState.position.target
                    TrackOrderScreenContent(
                        isLoading.value, error.value, onRefresh, cameraPositionState, here, here, here, null, context,
                        emptyList(), emptyList(), -1, emptyList(), emptyList(), false, emptyList()
                    )
                } else {
                    GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cameraPositionState) {
                        TrackOrderMapContent(
                            map.pickupLoc, map.deliveryLoc, map.animatedFulfillerLoc, map.fulfillerProfile, context,
                            map.realRoadDestinationRoute, map.history, map.routeSegmentIndex, map.routeTravelled,
                            map.routeRemaining, map.agentOffRoute, map.realRoadActiveRoute
                        )
                    }
                }
            }
            order.value?.let { o ->
                Text(statusLabel(o.status), Modifier.padding(start = 16.dp, top = 12.dp), fontWeight = FontWeight.Bold)
                o.fulfiller?.let { Text("Fulfiller: ${it.name}", Modifier.padding(horizontal = 16.dp)) }
                // Only these three statuses get an action; any other status shows nothing here.
                // Abort is offered only while the order is PENDING.
                when (o.status) {
                    "RECIPIENT_ABSENT" -> ReceiverNotRespondingContent(scope, apiService, initialOrderId, context, onRefresh, onNavigateToHome)
                    "PENDING" -> TextButton(onClick = { showAbortDialog.value = true }, Modifier.padding(horizontal = 8.dp)) { Text("Abort Request") }
                    "DELIVERED" -> if (o.rating == null) {
                        // Shown only while the delivered order has no rating. Once a refresh
                        // returns a rating, the button goes away.
                        Button(onClick = { showRatingDialog.value = true }, Modifier.padding(horizontal = 16.dp)) { Text("Rate Fulfiller") }
                    }
                }
            }
            // Reads the history state here, so the list recomposes when a poll brings new steps.
            val history = map.history.value
            LazyColumn(Modifier.weight(1f)) {
                // TrackingTimelineItemContent(history) returns a renderer that is called with the
                // lazy item scope and the index.
                items(history.size) { TrackingTimelineItemContent(history)(this, it) }
            }
        }
    }

    // The dialog stays up until the flag is cleared. Submission runs in the screen scope and
    // receives the flag and onRefresh.
    if (showRatingDialog.value) RatingDialog(showRatingDialog) { rating, comment ->
        scope.launch { submitRating(apiService, initialOrderId, rating, comment, context, onRefresh, showRatingDialog) }
    }
    if (showAbortDialog.value) {
        AlertDialog(
            onDismissRequest = { showAbortDialog.value = false },
            title = { Text("Abort this request?") },
            text = { Text("The order is cancelled before a fulfiller picks it up.") },
            confirmButton = {
                Button(onClick = {
                    scope.launch {
                        // isActionLoading drives the confirm button's label while abortRequest
                        // runs. The dialog closes only after abortRequest returns.
                        isActionLoading.value = true
                        abortRequest(apiService, initialOrderId, context, onRefresh, onNavigateToHome)
                        isActionLoading.value = false
                        showAbortDialog.value = false
                    }
                }, colors = ButtonDefaults.buttonColors(containerColor = Color.Red)) { ActionButtonLabel(isActionLoading) }
            },
            dismissButton = { TextButton(onClick = { showAbortDialog.value = false }) { Text("Keep Order") } }
        )
    }
}

/** Stars (1 to 5) and a comment for the fulfiller; [onSubmit] sends them, and the caller closes the dialog. */
@Composable
private fun RatingDialog(showRatingDialog: MutableState<Boolean>, onSubmit: (Int, String) -> Unit) {
    // Starts at 5 stars. Because the state is remembered inside the dialog, each time the dialog
    // reopens it resets to 5 and an empty comment.
    val rating = remember { mutableIntStateOf(5) }
    val comment = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { showRatingDialog.value = false },
        title = { Text("Rate your fulfiller") },
        text = {
            Column {
                Row {
                    // Tapping star n sets the rating to n, and every star up to n is drawn filled:
                    // tapping 3 shows three filled and two outlined.
                    for (star in 1..5) IconButton(onClick = { rating.intValue = star }) {
                        Icon(if (star <= rating.intValue) Icons.Filled.Star else Icons.Filled.StarBorder, contentDescription = "$star stars", tint = PrimaryAccent)
                    }
                }
                OutlinedTextField(comment.value, { comment.value = it }, label = { Text("Comment") })
            }
        },
        confirmButton = { Button(onClick = { onSubmit(rating.intValue, comment.value) }) { Text("Submit") } },
        dismissButton = { TextButton(onClick = { showRatingDialog.value = false }) { Text("Later") } }
    )
}
