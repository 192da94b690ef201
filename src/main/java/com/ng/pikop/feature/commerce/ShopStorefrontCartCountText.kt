/*
 * Shows the shop cart's total units as the sum of all item quantities.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.ng.pikop.core.cart.CartManager

@Composable
internal fun RowScope.ShopStorefrontCartCountText() {
    // Quantities 1 and 4 give "5"; an empty cart gives "0".
    Text(
        text = CartManager.items.sumOf { it.quantity }.toString(),
    )
}
