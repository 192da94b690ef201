package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.PaymentVerificationResponse

/** Verifies a payment reference with the backend, then offers tracking of its order (or says why it failed). */
@Composable
fun PaymentConfirmationScreen(reference: String, onTrackOrder: (String) -> Unit, onCelebrate: () -> Unit = {}, onHome: (String) -> Unit = {}) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val result = remember { mutableStateOf<PaymentVerificationResponse?>(null) }
    LaunchedEffect(reference) {
        result.value = try { apiService.verifyPayment(reference) } catch (e: Exception) { PaymentVerificationResponse(false, null, ErrorUtils.parseError(e)) }
        if (result.value?.success == true) onCelebrate()
    }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val verified = result.value
        if (verified == null) {
            CircularProgressIndicator()
            Text("Verifying payment…", Modifier.padding(top = 16.dp))
            return@Column
        }
        val orderId = verified.order_id ?: ""
        Text(if (verified.success) "Payment Successful" else "Payment Failed", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Text(verified.message ?: "Reference: $reference", Modifier.padding(top = 8.dp))
        Spacer(Modifier.height(24.dp))
        if (verified.success) {
            Button(onClick = { onTrackOrder(orderId) }, modifier = Modifier.fillMaxWidth()) { Text("Track Order") }
        }
        OutlinedButton(onClick = { onHome(orderId) }, modifier = Modifier.fillMaxWidth()) { Text("Back to Home") }
    }
}
