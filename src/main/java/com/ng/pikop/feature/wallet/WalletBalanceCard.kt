/*
 * A ColumnScope entry point for the wallet balance card. It forwards the balances, the fulfiller
 * flag, the withdrawal callback and the dialog flags to WalletSummaryContent, and invokes the
 * result in this column scope.
 */
package com.ng.pikop.feature.wallet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The body of the wallet's balance card. */
@Composable
fun ColumnScope.WalletBalanceCard(
    balance: MutableState<Double>,
    pendingBalance: MutableState<Double>,
    storeCredit: MutableState<Double>,
    isFulfiller: Boolean,
    onNavigateToWithdrawal: () -> Unit,
    showTopupDialog: MutableState<Boolean>,
    showWithdrawDialog: MutableState<Boolean>,
) {
    WalletSummaryContent(balance, pendingBalance, storeCredit, isFulfiller, onNavigateToWithdrawal, showTopupDialog, showWithdrawDialog)(this)
}
