/*
 * Adapts a per-element function into an index-based lookup over a fixed list.
 */
package com.ng.pikop.feature.merchant

class ContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
