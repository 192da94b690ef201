/*
 * Renders one status-history step as a check icon, a readable status label and, when present, a
 * shortened timestamp. statusLabel turns an upper-case, underscore-separated status code into
 * sentence case. The tracking screen also uses statusLabel for its status line.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** One row of the tracking timeline: the step's status in words and when it happened. */
@Composable
fun TimelineItem(step: OrderStatusStep) {
    Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Every step gets the same check icon. The description is null because the text beside it
        // already states the status.
        Icon(Icons.Default.CheckCircle, contentDescription = null, tint = PrimaryAccent)
        Column(Modifier.padding(start = 12.dp)) {
            Text(statusLabel(step.status), fontWeight = FontWeight.Bold)
            // take(16) keeps the first 16 characters, the date plus hours and minutes of a stamp
            // shaped like yyyy-MM-ddTHH:mm:ss. The T becomes a space. Shorter strings pass through
            // whole.
            step.timestamp?.let { Text(it.take(16).replace('T', ' '), style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/** "PICKED_UP" -> "Picked up". */
internal fun statusLabel(status: String) = status.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
