/*
 * Displays the total number of units in the cart as text.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ng.pikop.core.cart.CartManager

@Composable
internal fun RowScope.GroceryStorefrontBadgeCount() {
    // An empty cart sums to 0.
    Text(CartManager.items.sumOf { it.quantity }.toString())
}
