/*
 * Turns a slot index into a content type taken from the matching list item.
 */
package com.ng.pikop.feature.commerce

internal class CategoryContentType(
    private val contentType: Any.() -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
