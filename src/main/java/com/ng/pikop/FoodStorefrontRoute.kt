/*
 * Shows a merchant's food storefront and turns cart and item taps into routes on the nested
 * commerce graph, building a checkout query from the tapped item.
 */
package com.ng.pikop

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.core.network.DiscoveryItem
import com.ng.pikop.feature.commerce.FoodStorefrontScreen

class FoodStorefrontRoute(private val nestedNavController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // This is null when the entry has no merchantId argument, and the null is passed through
        // to the screen unchanged.
        val merchantId = backStackEntry.arguments?.getString("merchantId")
        val onCartClick: () -> Unit = { nestedNavController.navigate("commerce_cart") }
        // The id and type are URI-encoded so characters like '&' or '/' cannot split the query, so
        // an id of "a b&c" becomes "a%20b%26c". A null item_type is sent as "meal".
        val onItemClick: (DiscoveryItem) -> Unit = { item ->
        val encodedId = Uri.encode(item.id)
        val itemType = item.item_type
        nestedNavController.navigate("commerce_checkout?itemId=$encodedId&itemType=${Uri.encode(itemType ?: "meal")}")
    }
        FoodStorefrontScreen(
            merchantId = merchantId,
            onCartClick = onCartClick,
            onItemClick = onItemClick
            )
    }
}
