/*
 * Turns a per-element key function into an index-based lookup over the list.
 */
package com.ng.pikop.feature.merchant

class ItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = key(items[index])
}
