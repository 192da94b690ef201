/*
 * Drives the SOS hold. While sosActive stays true, it raises sosHoldProgress toward 1 over three
 * seconds, and at 1 it launches sendSos in the given scope. After the loop, progress goes back to
 * 0 unless sosTriggered is set.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.google.android.gms.location.FusedLocationProviderClient
import com.ng.pikop.core.network.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.ranges.coerceAtMost

internal suspend fun holdForSos(
    coroutineScope: CoroutineScope,
    sosActive: MutableState<Boolean>,
    sosHoldProgress: MutableFloatState,
    fusedLocationClient: FusedLocationProviderClient,
    apiService: ApiService,
    orderId: String,
    context: Context,
    sosTriggered: MutableState<Boolean>
) {
    sosActive.value = true
    val startTime = System.currentTimeMillis()
    
    // If progress is already 1 from an earlier triggered SOS, the loop does not run and nothing is
    // sent.
    while (sosActive.value && sosHoldProgress.floatValue < 1f) {
        val elapsed = System.currentTimeMillis() - startTime
        // Progress grows linearly with elapsed time: 1500 ms gives 0.5, and anything at or past
        // 3000 ms is capped at 1.
        sosHoldProgress.floatValue = (elapsed / 3000f).coerceAtMost(1f)
        
        // Trigger on complete
        if (sosHoldProgress.floatValue >= 1f) {
            // sendSos is launched, not awaited, so the loop ends at once. Because progress is now
            // 1, this launch happens once per hold.
            coroutineScope.launch {
                sendSos(fusedLocationClient, apiService, orderId, context, sosTriggered)
            }
        }
        
        delay(50)
    }
    
    sosActive.value = false
    if (!sosTriggered.value) {
        // When an SOS was triggered, the indicator stays full at 1.
        sosHoldProgress.floatValue = 0f
    }
}
