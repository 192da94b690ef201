/*
 * Connects the SOS hold gesture to a pointer-input block. Each press seen by detectTapGestures
 * runs holdForSos with the same shared states, location client, service and order id. Holding
 * therefore drives the progress state and may send the SOS.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.ng.pikop.core.network.ApiService
import kotlinx.coroutines.CoroutineScope

internal suspend fun PointerInputScope.detectSosHold(
    coroutineScope: CoroutineScope,
    sosActive: MutableState<Boolean>,
    sosHoldProgress: MutableFloatState,
    fusedLocationClient: FusedLocationProviderClient,
    apiService: ApiService,
    orderId: String,
    context: Context,
    sosTriggered: MutableState<Boolean>
) {
    // Only onPress is given, so plain taps and long presses have no other callback.
    detectTapGestures(
        onPress = {
            holdForSos(
                coroutineScope, sosActive, sosHoldProgress, fusedLocationClient,
                apiService, orderId, context, sosTriggered
            )
        }
    )
}
