/*
 * Draws the fulfiller's active order from state its caller owns. It shows a map with the
 * fulfiller's marker and route, the addresses, one action card chosen by orderStatus, an SOS hold
 * button and an incident link. Each action launches in the passed coroutineScope and calls a
 * helper that receives the MutableStates it may change. Phase changes come from those helpers
 * writing orderStatus, which recomposes the card into the next phase. The phases run from an
 * empty, assigned or accepted status through ARRIVED_AT_PICKUP, PICKED_UP and ARRIVED_AT_DELIVERY
 * to DELIVERED. Any other status shows a generic card with a way back.
 */
package com.ng.pikop.feature.fulfiller

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OfferResponse
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/** Map, order summary and the card of the current phase, with SOS, incident report and the rating dialog. */
@Composable
fun ActiveOrderContent(
    cameraPositionState: CameraPositionState,
    onNavigateToChat: (String) -> Unit,
    orderId: String,
    fulfillerLocation: MutableState<LatLng>,
    orderDetails: MutableState<OrderDetailsResponse?>,
    orderStatus: MutableState<String>,
    realRoadActiveRoute: MutableState<List<LatLng>>,
    showIncidentDialog: MutableState<Boolean>,
    context: Context,
    coroutineScope: CoroutineScope,
    apiService: ApiService,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    deliveryPhotoUri: Uri,
    fusedLocationClient: FusedLocationProviderClient,
    podFile: File,
    isFetchingDetails: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    pickupCode: MutableState<String>,
    queueCandidates: MutableState<List<OfferResponse>>,
    isArrived: MutableState<Boolean>,
    secondsAtDestination: MutableState<Int>,
    isActionLoading: MutableState<Boolean>,
    podUri: State<Uri?>,
    deliveryCode: MutableState<String>,
    showRatingDialog: MutableState<Boolean>,
    userId: State<String?>,
    onOrderCompleted: () -> Unit,
) {
    // The SOS state is remembered here rather than passed in, so it resets when this composable
    // leaves composition. All three values are handed to detectSosHold, which is the only code
    // here that receives them for writing.
    val sosActive = remember { mutableStateOf(false) }
    val sosHoldProgress = remember { mutableFloatStateOf(0f) }
    val sosTriggered = remember { mutableStateOf(false) }
    // The status is read once per composition, and both the timer effect and the when below key on
    // this snapshot.
    val status = orderStatus.value

    // Counts the wait at the destination.
    LaunchedEffect(status) {
        // status is a captured constant, so the loop runs for as long as the effect lives, and a
        // new status cancels it. secondsAtDestination is not reset here, so re-entering this
        // status continues the count.
        while (status == "ARRIVED_AT_DELIVERY") {
            delay(1000)
            secondsAtDestination.value += 1
        }
    }

    Column(Modifier.verticalScroll(rememberScrollState())) {
        Box(Modifier.fillMaxWidth().height(200.dp)) {
            GoogleMap(cameraPositionState = cameraPositionState) {
                Marker(state = MarkerState(fulfillerLocation.value), title = "You")
                // The route polyline is drawn only once the route has points.
                if (realRoadActiveRoute.value.isNotEmpty()) Polyline(points = realRoadActiveRoute.value)
            }
        }
        // The spinner and the addresses are independent: while details load, only the spinner
        // shows, and after a failed load neither shows.
        if (isFetchingDetails.value) CircularProgressIndicator(Modifier.padding(16.dp))
        orderDetails.value?.let { order ->
            Text("${order.pickup_address ?: ""} \u2192 ${order.delivery_address ?: ""}", Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
        }
        Card(Modifier.fillMaxWidth().padding(16.dp)) {
            Column(Modifier.padding(16.dp)) {
                when (status) {
                    "", "ASSIGNED", "ACCEPTED" -> {
                        Text("Head to the pickup point")
                        // ConfirmArrivalAction is built and invoked in one step inside the
                        // coroutine. isLoading is passed to it and also disables the button.
                        Button(onClick = { coroutineScope.launch { ConfirmArrivalAction(apiService, orderId, context, isLoading, orderStatus)() } }, enabled = !isLoading.value && status.isNotEmpty()) {
                            with(ConfirmArrivalButtonContent(isLoading)) { Content() }
                        }
                    }
                    "ARRIVED_AT_PICKUP" -> {
                        OutlinedTextField(value = pickupCode.value, onValueChange = { pickupCode.value = it }, label = { Text("Pickup code") })
                        // PickupVerifier also receives queueCandidates, the list whose size the
                        // PICKED_UP card reports, and the scope itself as its argument.
                        Button(onClick = { coroutineScope.launch { PickupVerifier(apiService, orderId, context, isLoading, pickupCode, orderStatus, queueCandidates)(coroutineScope) } }, enabled = !isLoading.value) {
                            with(PickupButtonContent(isLoading)) { Content() }
                        }
                    }
                    "PICKED_UP" -> {
                        Text("In transit to the recipient")
                        // The hint shows only when candidates exist; three offers read "3 more
                        // jobs near your route".
                        if (queueCandidates.value.isNotEmpty()) Text("${queueCandidates.value.size} more jobs near your route")
                        // markArrived receives isArrived as well as orderStatus, besides the
                        // shared isLoading flag.
                        Button(onClick = { coroutineScope.launch { markArrived(apiService, orderId, context, isLoading, orderStatus, isArrived) } }, enabled = !isLoading.value) {
                            ArrivalButtonLabel(isLoading)
                        }
                    }
                    "ARRIVED_AT_DELIVERY" -> {
                        // The minutes are joined into the string first, and only the seconds go
                        // through %02d, so 125 seconds reads 2:05.
                        Text("At the destination for ${secondsAtDestination.value / 60}:%02d".format(secondsAtDestination.value % 60))
                        // Consent uses isActionLoading, which is separate from isLoading, so a
                        // pending consent call leaves the photo and Recipient Absent buttons
                        // enabled.
                        Button(onClick = { coroutineScope.launch { requestConsent(apiService, orderId, context, isActionLoading) } }, enabled = !isActionLoading.value) {
                            ConsentButtonLabel(isActionLoading)
                        }
                        // This button only asks for the camera permission. ActiveOrderScreen's
                        // permission callback then launches the camera, and a saved photo sets
                        // podUri, which switches this label to Retake Photo.
                        OutlinedButton(onClick = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) }) {
                            with(PhaseCardButtonText(if (podUri.value == null) "Take Photo of Location" else "Retake Photo")) { Content() }
                        }
                        // podUri may still be null here, and it is passed as is to
                        // failDeliveryWithPhoto together with podFile.
                        Button(onClick = { coroutineScope.launch { failDeliveryWithPhoto(podUri.value, context, podFile, apiService, orderId, isLoading, orderStatus) } }, enabled = !isLoading.value) {
                            with(PhaseCardButtonText("Recipient Absent")) { Content() }
                        }
                    }
                    "DELIVERED" -> with(
                        CompletedOrderCardContent(
                            orderDetails.value?.delivery_fee?.toInt() ?: 0,
                            userId.value != null && userId.value == orderDetails.value?.seller_id,
                            orderDetails,
                        ) { showRatingDialog.value = true }
                    ) { Content() }
                    else -> {
                        // Any other status is lowercased with underscores turned into spaces, so
                        // SOME_STATUS reads "Order some status".
                        Text("Order ${status.lowercase().replace('_', ' ')}")
                        Button(onClick = onOrderCompleted) { Text("Back to Dashboard") }
                    }
                }
            }
        }
        // Holding for the full time sends the SOS with the current location.
        Box(
            Modifier.fillMaxWidth().padding(16.dp).background(Color(0xFFB00020), MaterialTheme.shapes.medium)
                .pointerInput(orderId) { detectSosHold(coroutineScope, sosActive, sosHoldProgress, fusedLocationClient, apiService, orderId, context, sosTriggered) }
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The label changes once sosTriggered is set, and nothing in this code sets it back.
            Text(if (sosTriggered.value) "SOS SENT" else "HOLD FOR SOS", color = Color.White, fontWeight = FontWeight.Bold)
        }
        // The bar shows only while sosActive is true. Its progress lambda defers the read of
        // sosHoldProgress, so changes to the fill redraw the bar without recomposing this column.
        if (sosActive.value) LinearProgressIndicator(progress = { sosHoldProgress.floatValue }, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp))
        TextButton(onClick = { showIncidentDialog.value = true }) { Text("Report an Incident") }
    }

    if (showIncidentDialog.value) {
        // These fields are remembered inside the if, so closing the dialog discards what was typed
        // and the next opening starts empty.
        val category = remember { mutableStateOf("") }
        val notes = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showIncidentDialog.value = false },
            title = { Text("Report an Incident") },
            text = {
                Column {
                    OutlinedTextField(value = category.value, onValueChange = { category.value = it }, label = { Text("Category") })
                    OutlinedTextField(value = notes.value, onValueChange = { notes.value = it }, label = { Text("What happened?") })
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    coroutineScope.launch {
                        // Status and severity are fixed at "PENDING_REVIEW" and "HIGH", and they
                        // are passed along with onOrderCompleted and the dialog flag.
                        reportIncident(apiService, orderId, category.value, notes.value, "PENDING_REVIEW", "HIGH", context, onOrderCompleted, showIncidentDialog)
                    }
                }) { Text("Submit Report") }
            },
            dismissButton = { TextButton(onClick = { showIncidentDialog.value = false }) { Text("Cancel") } }
        )
    }

    // The DELIVERED card's callback opens this dialog, and submitting launches submitRating with
    // onOrderCompleted and the flag.
    if (showRatingDialog.value) {
        RatingDialog(
            onDismiss = { showRatingDialog.value = false },
            onSubmit = { rating -> coroutineScope.launch { submitRating(apiService, orderId, rating, context, onOrderCompleted, showRatingDialog) } }
        )
    }
}
