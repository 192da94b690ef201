/*
 * Wraps a per-item content-type function as an index-based lookup into items.
 */
package com.ng.pikop.feature.order

class ItemContentTypeLookup<T>(val contentType: (T?) -> Any, val items: MutableList<T?>) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = contentType(items[index])
}
