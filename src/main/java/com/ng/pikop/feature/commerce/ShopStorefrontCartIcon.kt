/*
 * Draws the default Material shopping cart icon in white; it is a BoxScope extension, so it can
 * only be placed inside a Box.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun BoxScope.ShopStorefrontCartIcon() {
    Icon(
        Icons.Default.ShoppingCart,
        contentDescription = null,
        tint = Color.White,
    )
}
