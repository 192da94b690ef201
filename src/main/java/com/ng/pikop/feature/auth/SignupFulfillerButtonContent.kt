/*
 * Shows the fulfiller signup button's label, or a small spinner in its place while the shared
 * loading flag is true. The caller owns that flag, and changing it recomposes this content.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SignupFulfillerButtonContent(
    private val isLoading: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (isLoading.value) {
            // The spinner is drawn in onPrimary, the colour meant to contrast with a
            // primary-coloured surface.
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = MaterialTheme.colorScheme.onPrimary)
        } else {
            Text("Sign Up as Fulfiller")
        }
    }
}
