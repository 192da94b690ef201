/*
 * Turns a grid slot index into the content type of the matching item.
 */
package com.ng.pikop.feature.commerce

internal class DiscoveryGridContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
