/*
 * Renders the drop-down card under the address picker's search field: an optional progress bar, an
 * optional error line and a scrollable list of rows. The class is built with everything the rows
 * need and is called like a composable through invoke, which the screen does inside its
 * AnimatedVisibility. The card itself only reads the shared holders; writes happen in the rows and
 * click helpers it passes them to. Because it reads the same state, any such write, such as
 * clearing the query or suggestions, recomposes this card. Which rows appear depends on whether
 * the query is empty.
 */
package com.ng.pikop.feature.order

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.compose.CameraPositionState
import com.ng.pikop.core.network.AutocompletePrediction
import com.ng.pikop.core.network.SavedAddress
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the dependencies and shared state holders the address-search card needs. State comes in as
 * MutableState so the rows it renders can read the same query, suggestions, session token and
 * resolved-state values the caller owns.
 */
internal class MapAddressSearchCard(
    private val context: Context,
    private val scope: CoroutineScope,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val cameraPositionState: CameraPositionState,
    private val focusManager: FocusManager,
    private val placesClient: PlacesClient,
    private val isSearchingSuggestions: MutableState<Boolean>,
    private val searchError: MutableState<String?>,
    private val query: MutableState<String>,
    private val hasResolvedInitialLocation: MutableState<Boolean>,
    private val savedAddresses: MutableState<List<SavedAddress>>,
    private val suggestions: MutableState<List<AutocompletePrediction>>,
    private val sessionToken: MutableState<AutocompleteSessionToken>,
    private val currentResolvedState: MutableState<String>
) {

    /**
     * Draws the card with a white background and a 16dp shadow so it stands out over the map, then
     * fills it through CardContent.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Card(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 16.dp),
            content = {
                CardContent()
            }
        )
    }

    @Composable
    private fun CardContent() {
        // Children stack top to bottom in the order they are declared: first the bar, then the
        // error, then the list.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The progress bar sits above the list and shows only while a suggestion lookup is in
            // flight.
            if (isSearchingSuggestions.value) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }

            // The error shows only while the query is non-empty, so clearing the field hides a
            // stale message without resetting searchError.
            searchError.value?.let { msg ->
                if (query.value.isNotEmpty()) {
                    // The message sits above the list rather than replacing it, so suggestions
                    // from an earlier successful search stay visible beneath it.
                    Text(
                        text = msg,
                        color = Color.Red,
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(16.dp)
                    )
                }
            }

            // Height is capped at 400dp, so long lists scroll inside the card instead of pushing
            // the card off screen.
            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                // With an empty query, the current-location row comes first, then saved addresses.
                // Once the user types, both are dropped.
                if (query.value.isEmpty()) {
                    item {
                        // The current-location row gets the location client, camera and
                        // hasResolvedInitialLocation so a tap can start a fresh location request.
                        CurrentLocationRow(
                            context,
                            scope,
                            fusedLocationClient,
                            cameraPositionState,
                            hasResolvedInitialLocation
                        )
                    }
                    
                    // Each saved address becomes its own row, in the order the holder lists them;
                    // the rows receive the camera and focus manager they act on.
                    items(savedAddresses.value) { address ->
                        SavedAddressRow(address, scope, cameraPositionState, focusManager)
                    }
                }

                // Suggestions are added whatever the query is, so a non-empty list left over from
                // an earlier search still shows below the saved addresses after the field is
                // cleared.
                items(suggestions.value) { prediction ->
                    SuggestionRow(
                        prediction,
                        scope,
                        focusManager,
                        placesClient,
                        cameraPositionState,
                        query,
                        suggestions,
                        sessionToken,
                        currentResolvedState
                    )
                }
            }
        }
    }
}
