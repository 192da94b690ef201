/*
 * Renders one row of an autocomplete prediction list, chosen by index from a fixed list of
 * predictions. Each row is a white list item built from prediction-specific headline, supporting
 * and icon composables, followed by a faint divider. Tapping a row hands the prediction to
 * predictionClick, along with the coroutine scope, focus manager, Places client and camera state.
 * The shared MutableState holders for query, suggestions, session token and resolved text go along
 * too, so one click handler works on state owned by the caller.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.compose.CameraPositionState
import com.ng.pikop.core.network.AutocompletePrediction

import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything a row needs, so invoke only has to be given a row index.
 */
class AutocompleteItem(
    private val items: List<AutocompletePrediction>,
    private val coroutineScope: CoroutineScope,
    private val focusManager: FocusManager,
    private val placesClient: PlacesClient,
    private val cameraPositionState: CameraPositionState,
    private val query: MutableState<String>,
    private val suggestions: MutableState<List<AutocompletePrediction>>,
    private val sessionToken: MutableState<AutocompleteSessionToken>,
    private val currentResolvedState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items' bounds, or the list lookup throws
        // IndexOutOfBoundsException.
        val prediction = items[index]
        ListItem(
            headlineContent = { PredictionHeadline(prediction) },
            supportingContent = { PredictionSupporting(prediction) },
            leadingContent = { PredictionLeadingIcon() },
            colors = ListItemDefaults.colors(containerColor = Color.White),
            modifier = Modifier.clickable(
                onClick = remember(
                    coroutineScope,
                    focusManager,
                    prediction,
                    placesClient,
                    cameraPositionState,
                ) {
                    // The click lambda is remembered and keyed on scope, focus manager,
                    // prediction, client and camera state, so it is rebuilt only when one of these
                    // changes. The MutableState holders are not keys and are passed as the same
                    // objects each time.
                    predictionClick(
                        coroutineScope,
                        focusManager,
                        prediction,
                        placesClient,
                        query,
                        suggestions,
                        sessionToken,
                        cameraPositionState,
                        currentResolvedState,
                    )
                },
            ),
        )
        // The divider is drawn under every row, including the last one.
        HorizontalDivider(thickness = 0.5.dp, color = Color.LightGray.copy(alpha = 0.5f))
    }
}
