package com.ng.pikop.feature.order

// Maps a list index to the key of the item at that index
internal class IndexedKeyFunction(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws; key receives the element, not the index.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
