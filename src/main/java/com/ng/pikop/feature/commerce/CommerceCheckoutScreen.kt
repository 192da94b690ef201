/*
 * Places a commerce order for a delivery address and a phone number, either for one item at
 * quantity 1 or for every line in CartManager. The order lines are rebuilt from their source on
 * each composition and sent with the two fields in one CommerceOrderRequest. A success calls
 * onCelebration and then onOrderPlaced, and a failure shows the parsed error. The shown code never
 * clears the cart.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ng.pikop.core.cart.CartManager
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.CommerceOrderItem
import com.ng.pikop.core.network.CommerceOrderRequest
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.launch

/** Orders one item ([itemId] of [itemType]) or, with [useCart], the whole cart, to a delivery address. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommerceCheckoutScreen(
    itemId: String,
    itemType: String,
    navController: NavHostController,
    useCart: Boolean,
    onOrderPlaced: () -> Unit,
    onCelebration: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val scope = rememberCoroutineScope()
    var address by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Recomputed on every composition, so the lines sent match the cart as of the last composition
    // before the tap.
    val lines = if (useCart) {
        // A cart line whose item_type is null falls back to this screen's itemType. Example: two
        // units of an item with no type, under itemType "FOOD", become CommerceOrderItem(id,
        // "FOOD", 2).
        CartManager.items.map { CommerceOrderItem(it.item.id, it.item.item_type ?: itemType, it.quantity) }
    } else {
        // Single-item checkout always orders quantity 1.
        listOf(CommerceOrderItem(itemId, itemType, 1))
    }
    Scaffold(topBar = {
        TopAppBar(title = { Text("Checkout") }, navigationIcon = {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
        })
    }) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (useCart) {
                CartManager.items.forEach { Text("${it.quantity} × ${it.item.name}") }
                Text("Total: ${naira(CartManager.total)}", style = MaterialTheme.typography.titleMedium)
            }
            OutlinedTextField(address, { address = it }, Modifier.fillMaxWidth(), label = { Text("Delivery address") })
            OutlinedTextField(
                phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Phone number") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The button needs no running request and at least one line; the address and phone are
            // sent as typed, even when empty.
            Button(
                onClick = {
                    scope.launch {
                        isLoading = true
                        // Clearing the error first keeps an earlier failure from showing during a
                        // retry.
                        error = null
                        try {
                            apiService.placeCommerceOrder(CommerceOrderRequest(lines, address, phone))
                            // onCelebration runs before onOrderPlaced, and neither runs if
                            // placeCommerceOrder throws.
                            onCelebration()
                            onOrderPlaced()
                        } catch (e: Exception) {
                            error = ErrorUtils.parseError(e)
                        } finally {
                            // The finally block resets isLoading after success and failure alike,
                            // so the button becomes usable again either way.
                            isLoading = false
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading && lines.isNotEmpty(),
            ) {
                // While the request runs, the spinner takes the place of the label inside the
                // button.
                if (isLoading) CircularProgressIndicator(Modifier.padding(2.dp)) else Text("Place order")
            }
        }
    }
}
