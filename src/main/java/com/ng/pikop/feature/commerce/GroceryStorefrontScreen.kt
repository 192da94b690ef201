/*
 * Shows the grocery storefront through StorefrontContent with item type "groceries". Its title and
 * three slot lambdas are built at the call site, and passing a search icon turns on the search
 * button and field.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ng.pikop.core.network.DiscoveryItem

@Composable
fun GroceryStorefrontScreen(merchantId: String?, onCartClick: () -> Unit, onItemClick: (DiscoveryItem) -> Unit) {
    StorefrontContent(
        { Text("Groceries") }, "groceries", merchantId, onCartClick, onItemClick,
        { GroceryStorefrontCartBadge() }, { GroceryStorefrontCartIcon() }, { GroceryStorefrontSearchIcon() },
    )
}
