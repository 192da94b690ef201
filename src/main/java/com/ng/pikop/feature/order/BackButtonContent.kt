package com.ng.pikop.feature.order

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Navigation icon of the saved addresses screen; calls onBack when pressed
internal class BackButtonContent(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The whole button area, not just the icon, invokes onBack on each click.
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Default.ArrowBack, null)
        }
    }
}
