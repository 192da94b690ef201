/*
 * Turns a per-batch content-type function into a lookup by list index.
 */
package com.ng.pikop.feature.merchant

import com.ng.pikop.core.network.MerchantBatch

class BulkTabContentTypeLookup(
    private val contentType: (MerchantBatch) -> Any?,
    private val items: List<MerchantBatch>
) : (Int) -> Any? {
    /**
     * Out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
