/*
 * Accepts one offer in the background: invoke launches acceptOfferBlock in the given scope, which
 * gets an auth token, sends the accept request, and on success reports the offer's order id and
 * starts a dashboard refresh. isLoading is set true for the whole attempt and cleared in finally,
 * so it resets on every path, thrown errors included.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OfferResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AcceptOfferAction(
    private val coroutineScope: CoroutineScope,
    private val apiService: ApiService,
    private val offer: OfferResponse,
    private val context: Context,
    private val onAcceptOffer: (String) -> Unit,
    private val fetchDashboardData: () -> Job,
    private val isLoading: MutableState<Boolean>
) : () -> Unit {
    /**
     * Returns at once; failures reach the user only as log lines and toasts, never the caller.
     */
    override fun invoke() {
        coroutineScope.launch {
            acceptOfferBlock(
                apiService,
                offer,
                context,
                onAcceptOffer,
                fetchDashboardData,
                isLoading
            )
        }
    }
}

private suspend fun acceptOfferBlock(
    apiService: ApiService,
    offer: OfferResponse,
    context: Context,
    onAcceptOffer: (String) -> Unit,
    fetchDashboardData: () -> Job,
    isLoading: MutableState<Boolean>
) {
    try {
        isLoading.value = true
        val token = apiService.getAuthToken()
        // A null token skips the request entirely and only reports the missing token.
        if (token != null) {
            val response = apiService.acceptOffer(offer.id, "", "Bearer $token")
            if (response.isSuccessful) {
                // onAcceptOffer runs first; fetchDashboardData only starts a refresh Job, which is
                // not awaited here.
                onAcceptOffer(offer.orderId)
                fetchDashboardData()
            } else {
                Log.e("DashboardScreen", "Failed to accept offer: ${response.code()}")
                Toast.makeText(context, "Failed to accept offer", Toast.LENGTH_SHORT).show()
            }
        } else {
            Log.e("DashboardScreen", "No auth token available")
            Toast.makeText(context, "No authentication token available", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        Log.e("DashboardScreen", "Error accepting offer", e)
        Toast.makeText(context, "Error accepting offer: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        isLoading.value = false
    }
}
