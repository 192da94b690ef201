/*
 * Loads one order's details and lets its recipient accept or decline it. The order is fetched once
 * for each orderId into state, and a spinner or the load error shows until it arrives. Accepting
 * sends action "accept" through acknowledgeOrder and moves on to tracking only when that call
 * returns. Declining is handed to declineOrder along with the same loading flag. That one flag
 * disables both buttons while either request runs.
 */
package com.ng.pikop.feature.order

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.launch

/** An incoming delivery for its recipient: acknowledge it (then track it) or decline it. */
@Composable
fun OrderAcknowledgmentScreen(orderId: String, onTrackOrder: () -> Unit, onContinueShopping: () -> Unit) {
    val context = LocalContext.current
    // remember builds the ApiService once for this screen rather than on every recomposition.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val scope = rememberCoroutineScope()
    val order = remember { mutableStateOf<OrderDetailsResponse?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val isActionLoading = remember { mutableStateOf(false) }
    // Keyed on orderId, so the load runs again only if the id changes; a failure is stored as text
    // for the screen instead of being thrown.
    LaunchedEffect(orderId) {
        try { order.value = apiService.getOrderDetails(orderId) } catch (e: Exception) { error.value = ErrorUtils.parseError(e) }
    }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val o = order.value
        if (o == null) {
            // With no order yet, the parsed error shows if the load failed, otherwise the spinner.
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) } ?: CircularProgressIndicator()
            // Shown even while loading or after an error, so the user can always leave.
            OutlinedButton(onClick = onContinueShopping) { Text("Continue Shopping") }
            // Ends the Column here, so no actions are offered until the order has loaded.
            return@Column
        }
        Text("Incoming Delivery", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Text("${o.pickup_address ?: ""} → ${o.delivery_address ?: ""}")
        Text(statusLabel(o.status))
        Button(
            onClick = {
                scope.launch {
                    isActionLoading.value = true
                    try {
                        apiService.acknowledgeOrder(orderId, mapOf("action" to "accept"))
                        // Reached only when acknowledgeOrder returned without throwing; on failure
                        // the user stays here and sees a toast.
                        onTrackOrder()
                    } catch (e: Exception) {
                        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
                    }
                    // Runs after both success and a caught failure, so the buttons are enabled
                    // again either way.
                    isActionLoading.value = false
                }
            },
            enabled = !isActionLoading.value,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Acknowledge Delivery") }
        OutlinedButton(
            onClick = { scope.launch { declineOrder(apiService, orderId, context, onContinueShopping, isActionLoading) } },
            enabled = !isActionLoading.value,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Decline") }
    }
}
