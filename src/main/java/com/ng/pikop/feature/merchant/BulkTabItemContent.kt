/*
 * Renders one batch row in a lazy list by fetching the batch at the given index and passing it on.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ng.pikop.core.network.MerchantBatch

@Composable
fun LazyItemScope.BulkTabItemContent(items: List<MerchantBatch>, index: Int) {
    val batch = items[index]
    BatchItem(batch)
}
