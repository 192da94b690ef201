package com.ng.pikop.feature.merchant

// Default for the batch list: every item maps to null
object BulkTabContentTypeDefault : (Any?) -> Nothing? {
    /**
     * A null content type puts every row in one shared group for reuse.
     */
    override fun invoke(it: Any?): Nothing? = null
}
