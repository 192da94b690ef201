/*
 * Draws one row with a back-arrow button that calls onBack, then the title in the large title
 * style, both centred vertically.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/** The title row of the account and support screens, with a back button. */
@Composable
internal fun BackTitleBar(title: String, onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // AutoMirrored flips the arrow in right-to-left layouts, and contentDescription gives
        // screen readers a label for this icon-only button.
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        Text(title, style = MaterialTheme.typography.titleLarge)
    }
}
