package com.ng.pikop.feature.commerce

/** No content type for category chips. */
internal object CategoryNoKey : (Any) -> Nothing? {
    /**
     * Returns null for every chip, so all chips share one type.
     */
    override fun invoke(item: Any): Nothing? = null
}
