/*
 * Draws the back-arrow icon button that the growth screens place in their top bars.
 */
package com.ng.pikop.feature.growth

import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun BackArrowButton(onBack: () -> Unit) {
    // Forwards the tap straight to onBack; this button holds no navigation logic of its own.
    IconButton(onClick = onBack) {
        // Icons is written out in full because only the ArrowBack extension is imported.
        Icon(
            imageVector = androidx.compose.material.icons.Icons.Default.ArrowBack,
            contentDescription = "Back"
        )
    }
}
