/*
 * Shows the referral code from a shared stats state in a row beside a share button that sends the
 * code as plain text through the system share sheet. The state is read once while composing, for
 * the label, and again when the button is clicked, so a click uses the latest code.
 */
package com.ng.pikop.feature.growth

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import com.ng.pikop.core.network.GrowthStats

@Composable
fun GrowthReferralRow(context: android.content.Context, stats: MutableState<GrowthStats?>) {
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier.padding(16.dp),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // While stats is null, the label shows "---" in place of a code.
        Text(
            text = stats.value?.referral_code ?: "---",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
        )
        // The handler is kept across recompositions and rebuilt only when context changes; it need
        // not be keyed on stats because it reads stats.value at click time instead of capturing a
        // copy.
        val onShare = androidx.compose.runtime.remember(context) {
            {
                // Unlike the label, a missing code falls back to an empty string, so the message
                // is still shared, just with no code in it.
                val code = stats.value?.referral_code ?: ""
                val sendIntent = android.content.Intent().apply {
                    action = android.content.Intent.ACTION_SEND
                    putExtra(android.content.Intent.EXTRA_TEXT, "Use my code $code to get ₦250 off your first delivery on Swiftdrop! Download at: https://swiftdrop.example")
                    type = "text/plain"
                }
                // Wrapping the intent in createChooser makes the system offer an app picker on
                // each share instead of going straight to a remembered default app.
                context.startActivity(android.content.Intent.createChooser(sendIntent, "Share Referral Code"))
            }
        }
        IconButton(onClick = onShare) {
            Icon(
                imageVector = androidx.compose.material.icons.Icons.Default.Share,
                contentDescription = "Share"
            )
        }
    }
}
