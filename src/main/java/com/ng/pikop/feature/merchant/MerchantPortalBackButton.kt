/*
 * Shows a back-arrow icon button that calls the caller's onBack when tapped.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Holds no state, so navigation is left entirely to onBack.
 */
@Composable
fun MerchantPortalBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, null) }
}
