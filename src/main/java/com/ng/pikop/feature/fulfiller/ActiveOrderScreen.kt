/*
 * Owns all the state for running one order and passes it to the composable that ActiveOrderSurface
 * returns. It builds the API and location clients once and loads the order details on entry. It
 * also sets up the proof-of-delivery camera flow: a permission request that, when granted,
 * launches the camera into a fixed cache file. Every mutable value is created here with remember,
 * so the phase helpers and the content share the same state objects across recompositions.
 */
package com.ng.pikop.feature.fulfiller

import android.Manifest
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import com.ng.pikop.core.location.locationClient
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.OfferResponse
import com.ng.pikop.core.network.OrderDetailsResponse
import java.io.File
import kotlinx.coroutines.Dispatchers

/** The fulfiller's run of one order: pickup, transit, delivery or failed delivery, then rating the customer. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActiveOrderScreen(
    orderId: String,
    onNavigateBack: () -> Unit,
    onNavigateBackOnly: () -> Unit,
    onNavigateToChat: (String) -> Unit,
) {
    val context = LocalContext.current
    // Actions show toasts, so they resume on the main thread.
    val coroutineScope = rememberCoroutineScope { Dispatchers.Main }
    // A single tokenManager feeds both the API client and the user id flow.
    val tokenManager = remember { TokenManager(context) }
    val apiService = remember { ApiService.create(tokenManager) }
    val fusedLocationClient = remember { locationClient(context) }
    val fulfillerLocation = remember { mutableStateOf(defaultCityCenter) }
    // The camera's starting position is read from fulfillerLocation once, when its state is first
    // created, at zoom 14.
    val cameraPositionState = rememberCameraPositionState { position = CameraPosition.fromLatLngZoom(fulfillerLocation.value, 14f) }
    val orderDetails = remember { mutableStateOf<OrderDetailsResponse?>(null) }
    val orderStatus = remember { mutableStateOf("") }
    val realRoadActiveRoute = remember { mutableStateOf(listOf<LatLng>()) }
    val showIncidentDialog = remember { mutableStateOf(false) }
    // The proof-of-delivery photo: the camera writes it through the FileProvider uri.
    val podFile = remember { File(context.cacheDir, "pod_$orderId.jpg") }
    // The authority is the package name plus ".fileprovider". It must match a FileProvider
    // declared for the app, or getUriForFile throws.
    val deliveryPhotoUri = remember { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", podFile) }
    val podUri = remember { mutableStateOf<Uri?>(null) }
    // podUri is set only when the camera reports a saved photo, so a cancelled capture leaves any
    // earlier photo in place.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) podUri.value = deliveryPhotoUri
    }
    // A granted permission goes straight on to the camera, and a refusal only shows a toast.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraLauncher.launch(deliveryPhotoUri)
        else Toast.makeText(context, "Camera permission is needed for the photo.", Toast.LENGTH_SHORT).show()
    }
    // This starts true, so the spinner shows until the first details load finishes, whether it
    // succeeds or fails.
    val isFetchingDetails = remember { mutableStateOf(true) }
    val isLoading = remember { mutableStateOf(false) }
    val pickupCode = remember { mutableStateOf("") }
    val queueCandidates = remember { mutableStateOf(listOf<OfferResponse>()) }
    val isArrived = remember { mutableStateOf(false) }
    val secondsAtDestination = remember { mutableStateOf(0) }
    val isActionLoading = remember { mutableStateOf(false) }
    val deliveryCode = remember { mutableStateOf("") }
    val showRatingDialog = remember { mutableStateOf(false) }
    // This is null until the token store emits, and the content compares it with the order's
    // seller_id.
    val userId = tokenManager.getUserId().collectAsState(initial = null)

    // The load is keyed on orderId, so a different order reloads. A missing status becomes "",
    // which keeps the first card showing with its button disabled.
    LaunchedEffect(orderId) {
        try {
            val details = apiService.getOrderDetails(orderId)
            orderDetails.value = details
            orderStatus.value = details.status ?: ""
            // isArrived follows a status that is already at the delivery point, so reopening
            // mid-delivery starts in the arrived state.
            isArrived.value = details.status == "ARRIVED_AT_DELIVERY"
        } catch (e: Exception) {
            // A failed load only shows a toast, and orderDetails and orderStatus keep their
            // initial values.
            Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
        } finally {
            // finally clears the flag on both paths, so the spinner never stays up after an error.
            isFetchingDetails.value = false
        }
    }

    // The back icon uses onNavigateBackOnly, while onNavigateBack goes into the content as its
    // completion callback. ActiveOrderSurface is called with all the state and returns a function
    // that takes the Scaffold padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Order $orderId") },
                navigationIcon = { BackButtonContent(onNavigateBackOnly) },
                actions = {
                    IconButton(onClick = { onNavigateToChat(orderId) }) { Icon(Icons.Default.Email, contentDescription = "Chat") }
                }
            )
        }
    ) { padding ->
        ActiveOrderSurface(
            cameraPositionState, onNavigateToChat, orderId, fulfillerLocation, orderDetails, orderStatus,
            realRoadActiveRoute, showIncidentDialog, context, coroutineScope, apiService, cameraLauncher,
            cameraPermissionLauncher, deliveryPhotoUri, fusedLocationClient, podFile, isFetchingDetails, isLoading,
            pickupCode, queueCandidates, isArrived, secondsAtDestination, isActionLoading, podUri, deliveryCode,
            showRatingDialog, userId, onNavigateBack
        )(padding)
    }
}
