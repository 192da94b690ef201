/*
 * Supplies the confirm button's content: a spinner while a reverse geocode runs, and the bold
 * label otherwise.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Content of the confirm button. The label is swapped for a spinner while isGeocoding is true.
 */
internal class MapAddressSearchConfirmButtonLabel(
    private val isGeocoding: MutableState<Boolean>
) {
    /**
     * Reading isGeocoding.value here subscribes this content to it, so when the screen flips the
     * flag, only the spinner and label swap.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (isGeocoding.value) {
            // Fixed at 24dp so the spinner fits the row the label occupies.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White
            )
        } else {
            Text("Confirm Location", fontWeight = FontWeight.Bold)
        }
    }
}
