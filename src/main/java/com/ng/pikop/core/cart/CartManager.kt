/*
 * Keeps one process-wide cart as an observable list of CartItem lines, with at most one line per
 * item id. add and setQuantity find a line by id and replace it with a copied CartItem, so each
 * change is a list write that Compose observes.
 */
package com.ng.pikop.core.cart

import androidx.compose.runtime.mutableStateListOf
import com.ng.pikop.core.network.DiscoveryItem

/** The shopping cart, held in snapshot state so that badges and the cart screen follow each change. */
object CartManager {
    val items = mutableStateListOf<CartItem>()

    /**
     * Recomputed on every read, e.g. a line of 500.0 × 2 plus one of 250.0 × 1 gives 1250.0.
     */
    val total: Double get() = items.sumOf { it.item.price * it.quantity }

    /** One more unit of the item. */
    fun add(item: DiscoveryItem) {
        val index = items.indexOfFirst { it.item.id == item.id }
        if (index < 0) items.add(CartItem(item, 1)) else items[index] = items[index].copy(quantity = items[index].quantity + 1)
    }

    /** A quantity below one removes the line. */
    fun setQuantity(itemId: String, quantity: Int) {
        val index = items.indexOfFirst { it.item.id == itemId }
        if (index < 0) return
        if (quantity < 1) items.removeAt(index) else items[index] = items[index].copy(quantity = quantity)
    }

    fun remove(itemId: String) = setQuantity(itemId, 0)

    fun clear() {
        items.clear()
    }
}
