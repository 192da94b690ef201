/*
 * Draws the shopping-cart icon in white, for use inside a Box layout.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun BoxScope.GroceryStorefrontCartIcon() {
    // A null content description leaves the icon unlabelled for screen readers.
    Icon(Icons.Default.ShoppingCart, null, tint = Color.White)
}
