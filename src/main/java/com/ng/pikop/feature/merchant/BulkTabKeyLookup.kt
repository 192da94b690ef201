/*
 * Turns a per-batch key function into a lookup by list index over a fixed list.
 */
package com.ng.pikop.feature.merchant

import com.ng.pikop.core.network.MerchantBatch

class BulkTabKeyLookup(
    private val key: (MerchantBatch) -> Any?,
    private val items: List<MerchantBatch>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
