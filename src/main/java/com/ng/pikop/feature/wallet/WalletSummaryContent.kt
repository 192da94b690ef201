/*
 * Draws the wallet card body as a centred column: logo, formatted balance, optional pending and
 * store-credit cards, then a row of Top Up and Withdraw buttons. The balances arrive as
 * MutableState values read during composition, so changing any of them recomposes this content.
 * Buttons report back only by writing showTopupDialog or showWithdrawDialog, or by calling
 * onNavigateToWithdrawal, and the caller reacts to those.
 */
package com.ng.pikop.feature.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ng.pikop.R

/** Content of the wallet balance card: logo, balances and the top-up / withdraw buttons. */
internal class WalletSummaryContent(private val balance: MutableState<Double>, private val pendingBalance: MutableState<Double>, private val storeCredit: MutableState<Double>, private val isFulfiller: Boolean, private val onNavigateToWithdrawal: () -> Unit, private val showTopupDialog: MutableState<Boolean>, private val showWithdrawDialog: MutableState<Boolean>) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
         Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
         ) {
            Image(painter = painterResource(R.drawable.pikop_logo), contentDescription = null, modifier = Modifier.size(80.dp));
            Spacer(Modifier.height(8.dp));
            Text("Current Balance", style = MaterialTheme.typography.labelMedium);
            // Uses grouping and two decimals in the default locale after the currency sign, e.g.
            // 1234567.891 becomes 1,234,567.89.
            Text("\u20a6" + String.format("%,.2f", balance.value), color = MaterialTheme.colorScheme.onPrimaryContainer, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineLarge);
            // Shown only for a strictly positive value, so zero or negative hides both the spacer
            // and the card. Store credit below follows the same rule.
            if (pendingBalance.value > 0.0) {
               Spacer(Modifier.height(12.dp));
               Card(colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.2f))) {
                  // A new PendingBalanceContent is built on each recomposition and invoked with
                  // this card's ColumnScope.
                  PendingBalanceContent(pendingBalance)(this)
               }
            }

            if (storeCredit.value > 0.0) {
               Spacer(Modifier.height(12.dp));
               Card(colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.2f))) {
                  StoreCreditContent(storeCredit)(this)
               }
            }

            Spacer(Modifier.height(16.dp));
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
               // Remembered without keys, so the lambda from the first composition is reused and
               // keeps writing to the showTopupDialog it first captured.
               val onTopupClick: () -> Unit = remember { { showTopupDialog.value = true } }
               Button(onClick = onTopupClick, modifier = Modifier.weight(1.0F), colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)) {
                  Text("Top Up")
               }

               // Fulfillers go to the withdrawal screen, everyone else gets the withdraw dialog
               val onWithdrawClick: () -> Unit = remember(isFulfiller, onNavigateToWithdrawal) {
                  {
                     // The lambda is rebuilt when isFulfiller or onNavigateToWithdrawal changes,
                     // but not when showWithdrawDialog changes.
                     if (isFulfiller) {
                        onNavigateToWithdrawal()
                     } else {
                        showWithdrawDialog.value = true
                     }
                  }
               }
               // Withdraw is enabled only while balance is above zero, whereas Top Up is always
               // enabled. Weight 1 on both buttons splits the row width equally.
               Button(onClick = onWithdrawClick, modifier = Modifier.weight(1.0F), enabled = balance.value > 0.0, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)) {
                  Text("Withdraw")
               }
            }
         }
   }
}
