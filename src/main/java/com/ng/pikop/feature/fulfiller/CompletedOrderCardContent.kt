/*
 * Shows the success card for a finished delivery: a check icon, a headline and the earning
 * credited, then a block that depends on whether the viewer is the seller. It reads
 * orderDetails.value while composing, so the card recomposes when the order details arrive or
 * change. Until then, every amount taken from the details falls back to 0.0. The bottom button
 * passes clicks straight to onOrderCompleted.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ng.pikop.core.network.OrderDetailsResponse
import com.ng.pikop.ui.theme.PikopGreen

/**
 * Takes its inputs through the constructor. orderDetails is kept as a MutableState rather than a
 * plain value, so reading it inside Content subscribes the card to later updates.
 */
internal class CompletedOrderCardContent(
    private val earningAmount: Int,
    private val isSeller: Boolean,
    private val orderDetails: MutableState<OrderDetailsResponse?>,
    private val onOrderCompleted: () -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                Icons.Default.CheckCircle,
                null,
                modifier = Modifier.size(48.dp),
                tint = PikopGreen
            )
            Spacer(Modifier.height(16.dp))
            Text(
                "Mission Successfully Completed!",
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(12.dp))
            // earningAmount is an Int, so it prints with no decimal part. The Double amounts
            // further down print with one, for example "4750.0".
            Text(
                "\u20a6$earningAmount has been credited to your available balance for this delivery.",
                color = PikopGreen,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            if (isSeller) {
                // The platform fee only reduces the seller's share when the seller pays it
                val feePayer = orderDetails.value?.fee_payer ?: ""
                // A fee is subtracted only when fee_payer is exactly "SELLER". For example,
                // item_price 5000.0 with platform_fee_amount 250.0 gives 4750.0 for the seller.
                // Any other payer, or a missing fee, gives a fee of 0.0, and the full 5000.0 is
                // shown.
                val feeAmount = if (feePayer == "SELLER") orderDetails.value?.platform_fee_amount ?: 0.0 else 0.0
                val itemTotal = orderDetails.value?.item_price ?: 0.0
                val pendingInSellerWallet = itemTotal - feeAmount

                Spacer(Modifier.height(16.dp))
                Text(
                    "The item payment (\u20a6$pendingInSellerWallet) is pending customer confirmation. It will be released to your wallet shortly.",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The breakdown appears only for a positive fee, which also means the details are
                // loaded. Because item_price is read again here rather than through itemTotal, it
                // prints as null if that field alone is missing.
                if (feeAmount > 0) {
                    Text(
                        "(\u20a6$feeAmount platform fee deducted from total \u20a6${orderDetails.value?.item_price})",
                        color = Color.Gray,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            } else {
                val itemPrice = orderDetails.value?.item_price ?: 0.0
                // A missing or zero price falls back to 0.0 and hides the release note entirely.
                if (itemPrice > 0) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        "The item payment will be released to the seller once the customer confirms receipt.",
                        color = Color.Gray,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            Spacer(Modifier.height(24.dp))
            // The button has no enabled or loading state of its own; every tap calls
            // onOrderCompleted.
            Button(
                onClick = onOrderCompleted,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Waiting for Customer Confirmation")
            }
        }
    }
}
