/*
 * Shows the shop storefront through StorefrontContent with item type "product". No search icon is
 * passed, so searchIcon keeps its null default and this storefront has no search button or field.
 * The cart badge wraps ShopStorefrontCartCountText in a Badge.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ng.pikop.core.network.DiscoveryItem

/** Products from the vendors, or from one vendor's store when [merchantId] is given. */
@Composable
fun ShopStorefrontScreen(merchantId: String?, onCartClick: () -> Unit, onItemClick: (DiscoveryItem) -> Unit) {
    StorefrontContent(
        { Text("Shop") }, "product", merchantId, onCartClick, onItemClick,
        { Badge { ShopStorefrontCartCountText() } }, { ShopStorefrontCartIcon() },
    )
}
