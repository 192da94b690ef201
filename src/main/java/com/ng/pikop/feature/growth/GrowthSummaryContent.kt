/*
 * Draws the loyalty points summary: an icon, the point total read from a shared stats state, the
 * earning rate, and a redeem button once the total reaches a threshold. The button only sets a
 * shared boolean flag to true, and nothing here resets it. Both parameters are MutableState, so a
 * change to either one recomposes this content.
 */
package com.ng.pikop.feature.growth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.filled.Stars
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import com.ng.pikop.core.network.GrowthStats

@Composable
fun ColumnScope.GrowthSummaryContent(stats: MutableState<GrowthStats?>, showRedeemDialog: MutableState<Boolean>) {
    androidx.compose.foundation.layout.Column(
        modifier = androidx.compose.ui.Modifier.padding(24.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = androidx.compose.material.icons.Icons.Default.Stars,
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
        Text("Loyalty Points", style = MaterialTheme.typography.labelMedium)
        // A null stats value shows as 0, the same fallback the threshold check below uses.
        Text(
            text = (stats.value?.total_points ?: 0).toString(),
            style = MaterialTheme.typography.displayMedium,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
        Text(
            text = "1 pt per ₦100 spent",
            style = MaterialTheme.typography.bodySmall,
            color = androidx.compose.ui.graphics.Color.Gray
        )

        // The threshold is inclusive: 499 points hides the button and 500 shows it, while null
        // stats count as 0 and also hide it.
        if ((stats.value?.total_points ?: 0) >= 500) {
            Spacer(modifier = androidx.compose.ui.Modifier.height(16.dp))
            androidx.compose.material3.Button(
                onClick = { showRedeemDialog.value = true },
                colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                content = { androidx.compose.material3.Text("REDEEM FOR ₦250 CREDIT") }
            )
        }
    }
}
