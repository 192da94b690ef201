package com.ng.pikop.feature.merchant

// Default for the batch list: every item maps to null
object BulkTabKeyDefault : (Any?) -> Nothing? {
    /**
     * A null key makes the lazy list fall back to position-based keys.
     */
    override fun invoke(it: Any?): Nothing? = null
}
