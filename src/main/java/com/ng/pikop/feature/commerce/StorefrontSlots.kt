/*
 * Holds the fixed composable slots that the storefront screens and cards plug into: titles, icons,
 * the search placeholder, the loading and empty states, and the cart count badge. The badge slot
 * reads CartManager's items each time it composes, so the count is computed on the spot rather
 * than stored.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ng.pikop.core.cart.CartManager

/**
 * Top-level vals are initialised once, so every use passes the same lambda instance instead of
 * building a new one.
 */
/** The label of a card's add button. */
internal val addToCartLabel: @Composable (RowScope.() -> Unit) = { Text("Add to cart") }

internal val foodCartIcon: @Composable (BoxScope.() -> Unit) = { Icon(Icons.Default.ShoppingCart, null) }

/**
 * BoxScope.align centres the text in the storefront's full-size Box, and the BoxScope receiver is
 * what makes align available here.
 */
internal val noItemsText: @Composable (BoxScope.() -> Unit) = { Text("No items yet", Modifier.align(Alignment.Center)) }

internal val searchPlaceholder: @Composable (() -> Unit) = { Text("Search") }

/**
 * This icon carries its own content description because its IconButton in StorefrontContent sets
 * none. The search and cart icons pass null and are labelled by their buttons' semantics instead.
 */
internal val closeSearchIcon: @Composable (() -> Unit) = { Icon(Icons.Default.Close, "Close search") }

internal val foodSearchIcon: @Composable (() -> Unit) = { Icon(Icons.Default.Search, null) }

/**
 * Counts units, not lines: quantities 2 and 3 show "5", and an empty cart shows "0".
 */
internal val cartUnitCount: @Composable (RowScope.() -> Unit) = {
    val count = CartManager.items.sumOf { it.quantity }
    Text(count.toString())
}

/**
 * The badge content is the cart unit count from cartUnitCount.
 */
internal val foodCartBadge: @Composable (BoxScope.() -> Unit) = { Badge(content = cartUnitCount) }

/**
 * This is centred the same way as noItemsText and shows while the storefront's items are still
 * null.
 */
internal val loadingIndicator: @Composable (BoxScope.() -> Unit) = { CircularProgressIndicator(Modifier.align(Alignment.Center)) }

internal val foodTitle: @Composable (() -> Unit) = { Text("Food") }
