/*
 * Renders a back-arrow icon button that calls onBack when tapped, with the text "Back" as the
 * icon's content description.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun BackButtonContent(
    onBack: () -> Unit
) {
    IconButton(onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }
}
