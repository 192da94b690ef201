package com.ng.pikop.feature.commerce

/** Stable key for slot [index] backed by [items] category chip rows. */
internal class CategoryKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException outside items; keys must be unique per chip.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
