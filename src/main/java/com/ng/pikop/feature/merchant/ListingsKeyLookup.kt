/*
 * Turns a per-product key function into a lookup by list index.
 */
package com.ng.pikop.feature.merchant

import com.ng.pikop.core.network.Product

class ListingsKeyLookup(
    private val key: (Product) -> Any?,
    private val items: List<Product>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
