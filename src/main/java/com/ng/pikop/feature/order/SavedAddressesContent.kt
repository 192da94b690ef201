/*
 * Renders the saved addresses body from two shared state holders, showing a spinner, an empty
 * message or a list. Reading each holder's value during composition makes Compose redraw when that
 * value changes. Deleting an item launches a coroutine in the supplied scope that calls the delete
 * endpoint and then fetchAddresses, so the list is reloaded from the server. Any failure other
 * than cancellation is shown as a short toast.
 */
package com.ng.pikop.feature.order

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.SavedAddress

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Body of the saved addresses screen: a spinner while loading, an empty message, or the address list
internal class SavedAddressesContent(
    private val scope: CoroutineScope,
    private val apiService: ApiService,
    private val fetchAddresses: suspend () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val addresses: MutableState<List<SavedAddress>>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Read here because composition locals are only available during composition; the delete
        // lambda runs later and uses this captured context for its toast.
        val context = LocalContext.current
        Box(
            modifier = Modifier.padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The branches are checked in order, so while isLoading is true the spinner replaces
            // any addresses still held. The empty message appears only once loading is false.
            when {
                isLoading.value -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                addresses.value.isEmpty() -> Text(
                    text = "No saved addresses yet.",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Gray,
                )
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(addresses.value) { address ->
                        AddressItem(
                            address = address,
                            onDelete = {
                                scope.launch {
                                    // Deletes the address and reloads the list; a failure is shown
                                    try {
                                        // A null id is sent as 0.
                                        apiService.deleteAddress(address.id ?: 0)
                                        // Runs only if the delete call returned without throwing,
                                        // so the list reloads only after a successful delete.
                                        fetchAddresses()
                                    } catch (e: Exception) {
                                        // Rethrown so that cancelling the scope ends the coroutine
                                        // instead of showing a toast.
                                        if (e is CancellationException) throw e
                                        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
