/*
 * Wraps a per-item key function as an index-based lookup into items.
 */
package com.ng.pikop.feature.order

class ItemKeyLookup<T>(val key: (T?) -> Any, val items: MutableList<T?>) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
