/*
 * Draws the wallet screen from a holder of Compose states and callbacks. It shows a spinner while
 * loading with nothing to list; otherwise it shows a balance card, an optional statement button
 * and the recent transactions. Because the holder keeps MutableState values, reading them during
 * composition makes the screen recompose when they change. The screen itself writes only
 * showStatementDialog, and passes the balances and the other dialog flags on to WalletBalanceCard.
 */
package com.ng.pikop.feature.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.network.WalletTransaction

/** The states and callbacks of the wallet screen that its content reads. */
class WalletScreenContent(
    val isLoading: MutableState<Boolean>,
    val transactions: MutableState<List<WalletTransaction>>,
    val balance: MutableState<Double>,
    val pendingBalance: MutableState<Double>,
    val storeCredit: MutableState<Double>,
    val isFulfiller: Boolean,
    val onNavigateToWithdrawal: () -> Unit,
    val showTopupDialog: MutableState<Boolean>,
    val showWithdrawDialog: MutableState<Boolean>,
    val showStatement: Boolean,
    val showStatementDialog: MutableState<Boolean>,
)

/**
 * As an invoke operator, this lets a WalletScreenContent value be called directly, as
 * content(padding), inside a composable.
 */
@Composable
operator fun WalletScreenContent.invoke(padding: PaddingValues) {
    /**
     * The caller's padding wraps every branch, so the spinner and the column share the same
     * insets.
     */
    Box(modifier = Modifier.padding(padding)) {
        when {
            // The spinner needs both conditions. With isLoading true and three transactions
            // already held, the list stays on screen during a refresh instead of blanking.
            isLoading.value && transactions.value.isEmpty() ->
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

            else -> Column(modifier = Modifier.fillMaxSize()) {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                ) {
                    WalletBalanceCard(
                        balance = balance,
                        pendingBalance = pendingBalance,
                        storeCredit = storeCredit,
                        isFulfiller = isFulfiller,
                        onNavigateToWithdrawal = onNavigateToWithdrawal,
                        showTopupDialog = showTopupDialog,
                        showWithdrawDialog = showWithdrawDialog,
                    )
                }
                // showStatement is a plain Boolean and not a state, so the button only appears or
                // disappears when a new holder is built.
                if (showStatement) {
                    TextButton(
                        onClick = { showStatementDialog.value = true },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    ) {
                        StatementButtonLabel()
                    }
                }
                Text("Recent Activity", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.titleMedium)
                when {
                    // weight(1f) gives the empty-state box the height left below the card and
                    // header, so the message is centered in that space.
                    transactions.value.isEmpty() -> Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) { Text("No transactions yet.", color = Color.Gray) }
                    else -> {
                        // The list is read once into a local, so the item count, the key and
                        // content-type adapters and the row content all work from the same
                        // snapshot during this composition.
                        LazyColumn(
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) { val list = transactions.value; @Suppress("UNCHECKED_CAST") items(list.size, ItemKeyAdapter(DefaultItemKey, list) as (Int) -> Any, ItemContentTypeAdapter(DefaultItemKey, list)) { TransactionItemContent(list)(this, it) } }
                    }
                }
            }
        }
    }
}
