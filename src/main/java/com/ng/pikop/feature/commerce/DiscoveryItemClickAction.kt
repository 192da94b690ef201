/*
 * Binds one item to the item handler, turning it into the no-argument callback a card takes as its
 * click action.
 */
package com.ng.pikop.feature.commerce

import com.ng.pikop.core.network.DiscoveryItem

/** Hands the tapped [item] to the storefront's item handler (which opens its checkout). */
internal class DiscoveryItemClickAction(
    private val onItemClick: (DiscoveryItem) -> Unit,
    private val item: DiscoveryItem,
) : () -> Unit {
    override fun invoke() = onItemClick(item)
}
