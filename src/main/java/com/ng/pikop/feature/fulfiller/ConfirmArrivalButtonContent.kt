/*
 * Supplies the confirm-arrival button's content. It shows a 24dp spinner while isLoading is true
 * and the label otherwise, and reading isLoading.value makes it switch whenever that state
 * changes.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ConfirmArrivalButtonContent(
    private val isLoading: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Content() {
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            Text("Confirm Arrival at Pickup")
        }
    }
}
