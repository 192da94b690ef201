/*
 * Shows a label fixed at construction in bold. Its RowScope receiver means it can only be called
 * inside a row scope, such as a Button's content.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

class PhaseCardButtonText(private val buttonText: String) {
    @Composable
    fun RowScope.Content() {
        Text(text = buttonText, fontWeight = FontWeight.Bold)
    }
}
