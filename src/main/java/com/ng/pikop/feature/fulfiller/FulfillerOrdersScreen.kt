/*
 * Loads the fulfiller's orders once when the screen opens and lists them as OrderCards, each
 * titled with its creation time and opening its details on tap. The list state stays null until
 * the call succeeds. Until then, or after a failure, the list is empty with no message; a failure
 * also shows a toast.
 */
package com.ng.pikop.feature.fulfiller

import android.widget.Toast
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.FulfillerOrderResponse

/** The fulfiller's order history; a tap opens the order. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FulfillerOrdersScreen(onNavigateBack: () -> Unit, onNavigateToDetails: (String) -> Unit) {
    val context = LocalContext.current
    // Null means not yet loaded or failed; only a non-null empty list counts as "no orders".
    val orders = remember { mutableStateOf<List<FulfillerOrderResponse>?>(null) }
    LaunchedEffect(Unit) {
        try {
            // A fresh ApiService is made for this single call; the effect is keyed on Unit, so it
            // runs once per entry and not on recomposition.
            orders.value = ApiService.create(TokenManager(context)).getFulfillerOrders()
        } catch (e: Exception) {
            Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
        }
    }
    Scaffold(topBar = { TopAppBar(title = { Text("My Orders") }, navigationIcon = { BackButtonContent(onNavigateBack) }) }) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            // isEmpty() == true is false for null, so the message waits for a real empty answer
            // from the server.
            if (orders.value?.isEmpty() == true) item { Text("No orders yet.", Modifier.padding(24.dp)) }
            // Null falls back to an empty list, so nothing is drawn before the load finishes.
            items(orders.value ?: emptyList()) { order ->
                OrderCard(order.created_at ?: "Order", order, onNavigateToDetails)
            }
        }
    }
}
