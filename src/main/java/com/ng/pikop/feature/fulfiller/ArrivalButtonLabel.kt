/*
 * Chooses the content of a RowScope button: a 24dp spinner tinted onPrimary while the passed
 * loading flag is true, otherwise the arrival confirmation text.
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

@Composable
fun RowScope.ArrivalButtonLabel(isLoading: MutableState<Boolean>) {
    // Reading value during composition makes the label recompose whenever the flag flips.
    if (isLoading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MaterialTheme.colorScheme.onPrimary
        )
    } else {
        Text("Confirm Arrival at Destination")
    }
}
