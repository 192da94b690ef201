/*
 * Sends an SOS for an order with the device's current high-accuracy location, using 0,0 when no
 * location is available. sosTriggered is set only after the request succeeds, and a toast tells
 * the user the result.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.location.Location
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.SOSRequest
import kotlinx.coroutines.tasks.await

internal suspend fun sendSos(
    fusedLocationClient: FusedLocationProviderClient,
    apiService: ApiService,
    orderId: String,
    context: Context,
    sosTriggered: MutableState<Boolean>
) {
        var location: Location? = null
        try {
            // No cancellation token is passed, and await suspends until the Play Services task
            // finishes. A null result also leads to 0,0 below.
            location = fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null).await()
        } catch (_: Exception) {
            // Without a location the signal is still sent with 0,0
        }

        try {
            apiService.triggerSOS(SOSRequest(
                orderId,
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0
            ))
            sosTriggered.value = true
            Toast.makeText(context, "SOS SIGNAL SENT!", Toast.LENGTH_LONG).show()

        } catch (e: Exception) {
            // On failure sosTriggered is left unchanged.
            Toast.makeText(context, "SOS Failed: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
