/*
 * Wraps the active-order screen in a full-size background surface that fits inside the given
 * padding, and forwards the constructor's arguments unchanged, in the same order, to
 * ActiveOrderContent. The state holders belong to the caller, so any writes made through their
 * value are shared with whoever created them. A composable shows the screen by calling the
 * instance like a function with the padding.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OfferResponse
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * The var fields are never reassigned here, so updates reach the caller only through each holder's
 * value. deliveryPhotoUri and podFile are plain values captured when the object is built.
 */
class ActiveOrderSurface(private val cameraPositionState: CameraPositionState, private val onNavigateToChat: (String) -> Unit, private val orderId: String, private var fulfillerLocation: MutableState<LatLng>, private var orderDetails: MutableState<OrderDetailsResponse?>, private var orderStatus: MutableState<String>, private var realRoadActiveRoute: MutableState<List<LatLng>>, private var showIncidentDialog: MutableState<Boolean>, private val context: Context, private val coroutineScope: CoroutineScope, private val apiService: ApiService, private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>, private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>, private var deliveryPhotoUri: Uri, private val fusedLocationClient: FusedLocationProviderClient, private var podFile: File, private var isFetchingDetails: MutableState<Boolean>, private var isLoading: MutableState<Boolean>, private var pickupCode: MutableState<String>, private var queueCandidates: MutableState<List<OfferResponse>>, private var isArrived: MutableState<Boolean>, private var secondsAtDestination: MutableState<Int>, private var isActionLoading: MutableState<Boolean>, private var podUri: State<Uri?>, private var deliveryCode: MutableState<String>, private var showRatingDialog: MutableState<Boolean>, private var userId: State<String?>, private val onOrderCompleted: () -> Unit) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Padding comes before fillMaxSize, so the surface fills only the space left inside the
        // padding rather than the whole parent.
        Surface(
            modifier = Modifier.padding(padding).fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // Arguments are passed by position, so they must follow ActiveOrderContent's parameter
            // order. Swapping two holders of the same type, such as isFetchingDetails and
            // isLoading, would still compile but would wire the wrong state.
            ActiveOrderContent(
                cameraPositionState,
                onNavigateToChat,
                orderId,
                fulfillerLocation,
                orderDetails,
                orderStatus,
                realRoadActiveRoute,
                showIncidentDialog,
                context,
                coroutineScope,
                apiService,
                cameraLauncher,
                cameraPermissionLauncher,
                deliveryPhotoUri,
                fusedLocationClient,
                podFile,
                isFetchingDetails,
                isLoading,
                pickupCode,
                queueCandidates,
                isArrived,
                secondsAtDestination,
                isActionLoading,
                podUri,
                deliveryCode,
                showRatingDialog,
                userId,
                onOrderCompleted
            )
        }
    }
}
