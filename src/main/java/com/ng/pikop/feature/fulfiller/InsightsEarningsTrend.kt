/*
 * Draws a bottom-aligned row of bars, one for each entry in the stats' earnings trend, each with
 * its day string as a label. A bar's height is that day's earnings divided by the largest earnings
 * value, floored at 1000, as a fraction of the row's height. Null stats or an empty trend draws no
 * bars.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ng.pikop.core.network.FulfillerStats

@Composable
fun InsightsEarningsTrend(stats: FulfillerStats?) {
    Row(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        val trend = stats?.earnings_trend ?: emptyList()
        // Bars are scaled against at least 1000
        val maxEarning = maxOf(1000.0, trend.map { (it["earnings"] as? Double) ?: 0.0 }.maxOrNull() ?: 1000.0)
        
        trend.forEach { day ->
            val earnings = (day["earnings"] as? Double) ?: 0.0
            // For example, if the largest earnings value is 2000, a day earning 500 gets 0.25 of
            // the row height. A missing or non-Double earnings value counts as 0.
            val barHeight = (earnings / maxEarning).toFloat()
            
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The 0.05 lower clamp keeps a zero-earnings day visible as a short stub.
                Box(
                    Modifier
                        .width(24.dp)
                        .fillMaxHeight(barHeight.coerceIn(0.05f, 1f))
                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                )
                // A missing or non-String day value gives an empty label.
                Text(day["day"] as? String ?: "", fontSize = 9.sp, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
