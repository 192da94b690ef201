/*
 * Fills a button row with a 24dp spinner while the shared flag is true, and with the "Verify
 * Pickup" label otherwise.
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

class PickupButtonContent(private var isLoading: MutableState<Boolean>) {
    @Composable
    fun RowScope.Content() {
        // The flag's value is read during composition, so this content recomposes and switches
        // between spinner and label whenever the flag changes.
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp), 
                color = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            Text("Verify Pickup")
        }
    }
}
