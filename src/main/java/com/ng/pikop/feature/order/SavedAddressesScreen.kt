/*
 * Shows the user's saved addresses under a top bar with a back button, plus the card used to draw
 * each address. The screen builds its own ApiService from a TokenManager and loads the list once
 * on entry through fetchAddresses. It hands the scope, the service, that same fetch lambda and
 * both states to SavedAddressesContent, whose result draws the body. AddressItem draws one label
 * and address with a delete button whose action comes from its caller.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.SavedAddress

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SavedAddressesScreen(navController: NavHostController, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one service for this composition, so recompositions reuse it instead of
    // building a new one.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val isLoading = remember { mutableStateOf(true) }
    val addresses = remember { mutableStateOf(emptyList<SavedAddress>()) }
    // Loading is set before the call and cleared after it. Any exception is dropped, so a failed
    // fetch keeps the previous list and just ends the loading state.
    val fetchAddresses: suspend () -> Unit = {
        isLoading.value = true
        try { addresses.value = apiService.getSavedAddresses() } catch (e: Exception) {}
        isLoading.value = false
    }
    // The Unit key runs the fetch once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { fetchAddresses() }
    Scaffold(topBar = { TopAppBar(title = { Text("Saved Addresses") }, navigationIcon = { BackButtonContent(onBack)() }) }) {
        // it is the scaffold's inner padding, passed to the renderer that SavedAddressesContent
        // returns.
        SavedAddressesContent(scope, apiService, fetchAddresses, isLoading, addresses)(it)
    }
}

@Composable
internal fun AddressItem(address: SavedAddress, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all leftover width, which keeps the delete icon at
            // the row's end.
            Column(Modifier.weight(1f)) {
                Text(address.label, fontWeight = FontWeight.Bold)
                Text(address.address, color = Color.Gray)
            }
            // Putting the label in the description tells screen-reader users which address this
            // button acts on.
            IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = "Delete ${address.label}") }
        }
    }
}
