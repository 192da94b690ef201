/*
 * Draws one wallet transaction as a card: title and timestamp on the left, a coloured, signed
 * amount on the right.
 */
package com.ng.pikop.feature.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.network.WalletTransaction

/** One wallet entry: purpose and date, and the amount signed by its entry type (CREDIT or DEBIT). */
@Composable
fun TransactionItem(transaction: WalletTransaction) {
    // Any entry type other than exactly "CREDIT", including null, is drawn as a debit with a minus
    // sign in red.
    val credit = transaction.entry_type == "CREDIT"
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // The title falls back from purpose to entry type, and then to an empty string.
                Text(transaction.purpose ?: transaction.entry_type ?: "", fontWeight = FontWeight.SemiBold)
                Text(transaction.created_at ?: "", style = MaterialTheme.typography.bodySmall, color = Color.Gray)
            }
            // A missing amount shows as 0.00. A debit of 2500 shows as -₦2,500.00.
            Text(
                (if (credit) "+" else "-") + "\u20a6" + String.format("%,.2f", transaction.amount ?: 0.0),
                color = if (credit) Color(0xFF2E7D32) else Color(0xFFC62828),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
