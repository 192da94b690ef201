/*
 * Sends the entered pickup code for this order. On success it sets the status to PICKED_UP, shows
 * a toast and reloads the queued offers; any exception shows a parsed error toast instead.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.OfferResponse
import com.ng.pikop.core.network.VerifyCodeRequest
import kotlinx.coroutines.CoroutineScope

class PickupVerifier(
    private val apiService: ApiService,
    private val orderId: String,
    private val context: Context,
    private var isLoading: MutableState<Boolean>,
    private var pickupCode: MutableState<String>,
    private var orderStatus: MutableState<String>,
    private var queueCandidates: MutableState<List<OfferResponse>>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The flag stays raised for the whole call, and the finally block always clears it.
        isLoading.value = true
        try {
            // The status changes only after this returns without throwing, so a rejected code
            // leaves it unchanged.
            apiService.verifyPickup(orderId, VerifyCodeRequest(pickupCode.value))
            orderStatus.value = "PICKED_UP"
            Toast.makeText(context, "Pickup Verified!", Toast.LENGTH_SHORT).show()
            
            // FETCH MORE JOBS IMMEDIATELY
            queueCandidates.value = apiService.getQueueCandidates()
        } catch (e: Exception) {
            // This also runs when the queue fetch fails after a successful verify, so the status
            // may already read PICKED_UP when the error toast shows.
            Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
        } finally {
            isLoading.value = false
        }
    }
}
