/*
 * Turns a two-argument key function into a lookup that takes only an index into items.
 */
package com.ng.pikop.feature.merchant

class ItemsIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
        override fun invoke(i: Int): Any = key(i, items[i])
    }
