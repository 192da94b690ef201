/*
 * Shows the shared CartManager's lines in a lazy list with quantity controls and the total, and
 * hands checkout to onCheckout. The screen keeps no state of its own: every button calls
 * CartManager, and the rows, the total and the button state are all read from it during
 * composition.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.cart.CartManager

/** The cart: change quantities, remove lines, see the total, go to checkout. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartScreen(onCheckout: () -> Unit, onBack: () -> Unit) {
    Scaffold(topBar = {
        TopAppBar(title = { Text("Cart") }, navigationIcon = {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
        })
    }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            // On an empty cart the message shows above the empty list, and the total and the
            // disabled checkout button still render.
            if (CartManager.items.isEmpty()) Text("Your cart is empty")
            LazyColumn(Modifier.weight(1f)) {
                // Rows are keyed by item id, so each id must appear only once in items; a row also
                // keeps its identity when lines above it are removed.
                items(CartManager.items, key = { it.item.id }) { line ->
                    val name = line.item.name
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(name)
                            // The line amount is unit price times quantity; for example, 1500 × 3
                            // gives 4500 before naira formats it.
                            Text(naira(line.item.price * line.quantity))
                        }
                        // The minus button passes quantity − 1 straight to setQuantity, so from 1
                        // it requests 0; the screen sets no lower limit itself.
                        IconButton({ CartManager.setQuantity(line.item.id, line.quantity - 1) }) { Icon(Icons.Default.Remove, "Fewer $name") }
                        Text(line.quantity.toString())
                        IconButton({ CartManager.setQuantity(line.item.id, line.quantity + 1) }) { Icon(Icons.Default.Add, "More $name") }
                        IconButton({ CartManager.remove(line.item.id) }) { Icon(Icons.Default.Delete, "Remove $name") }
                    }
                }
            }
            Text("Total: ${naira(CartManager.total)}", style = MaterialTheme.typography.titleMedium)
            // Checkout is disabled on an empty cart, so onCheckout is called only when at least
            // one line exists.
            Button(onCheckout, Modifier.fillMaxWidth(), enabled = CartManager.items.isNotEmpty()) { Text("Checkout") }
        }
    }
}
