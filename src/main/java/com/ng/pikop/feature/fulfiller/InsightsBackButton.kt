/*
 * Shows a left-arrow icon button with a "Back" content description for accessibility; a tap only
 * calls the supplied onBack, so navigation is left to the caller.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun InsightsBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.Default.KeyboardArrowLeft, contentDescription = "Back")
    }
}
