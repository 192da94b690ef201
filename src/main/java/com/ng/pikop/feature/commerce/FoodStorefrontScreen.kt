/*
 * Shows the food storefront by giving the shared StorefrontContent the "meal" item type and the
 * prebuilt food slots, including a search icon.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.runtime.Composable
import com.ng.pikop.core.network.DiscoveryItem

/** Meals from the kitchens, or from one kitchen when [merchantId] is given. */
@Composable
fun FoodStorefrontScreen(merchantId: String?, onCartClick: () -> Unit, onItemClick: (DiscoveryItem) -> Unit) {
    StorefrontContent(foodTitle, "meal", merchantId, onCartClick, onItemClick, foodCartBadge, foodCartIcon, foodSearchIcon)
}
