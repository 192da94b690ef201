/*
 * Shows a merchant batch's status as white uppercase text inside a row.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ng.pikop.core.network.MerchantBatch

// Status Badge
@Composable
fun RowScope.BatchStatusBadge(batch: MerchantBatch) {
    // Only the displayed text is uppercased.
    Text(batch.status.uppercase(), color = Color.White)
}
