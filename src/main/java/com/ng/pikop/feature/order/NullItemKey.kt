package com.ng.pikop.feature.order

/** Item key/content type provider that yields null for every item. */
object NullItemKey : (Any?) -> Nothing? {
    /**
     * The argument is ignored, so every call, null included, returns null.
     */
    override operator fun invoke(unused: Any?): Nothing? = null
}
