/*
 * Turns a per-product content-type function into a lookup by list index.
 */
package com.ng.pikop.feature.merchant

import com.ng.pikop.core.network.Product

class ListingsContentTypeLookup(
    private val contentType: (Product) -> Any?,
    private val items: List<Product>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
