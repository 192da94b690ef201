/*
 * Draws one discovery grid cell. The index picks an item from the shared list, and the card gets a
 * click action bound to that item and an open action bound to the context.
 */
package com.ng.pikop.feature.commerce

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ng.pikop.core.network.DiscoveryItem

/** Single grid cell composed from the stable discovery section items list. */
internal class DiscoveryGridItem(
    private val items: List<DiscoveryItem>,
    private val onItemClick: (DiscoveryItem) -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        val clickAction = remember(onItemClick, item) { DiscoveryItemClickAction(onItemClick, item) }
        // Depends only on the context, so it is reused across recompositions until the context
        // changes.
        val openAction = remember(context) { DiscoveryItemOpenAction(context) }
        DiscoveryItemCard(
            item = item,
            onItemClick = clickAction,
            onOpenCatalog = openAction,
        )
    }
}
