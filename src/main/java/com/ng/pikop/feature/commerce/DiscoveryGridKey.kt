package com.ng.pikop.feature.commerce

/** Stable key for grid slot [index] backed by [items] discovery rows. */
internal class DiscoveryGridKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException outside items; keys must be unique across rows.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
