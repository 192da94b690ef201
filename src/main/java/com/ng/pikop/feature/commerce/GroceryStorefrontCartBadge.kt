/*
 * Shows the grocery cart's unit count inside a Material 3 badge.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable

@Composable
internal fun BoxScope.GroceryStorefrontCartBadge() {
    // Badge content has a RowScope receiver, which the count text requires.
    Badge(content = { GroceryStorefrontCartCountText() })
}
