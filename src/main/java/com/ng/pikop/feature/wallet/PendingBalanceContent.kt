/*
 * Wraps the pending balance state in an invocable object that draws it through BalanceLine.
 * Reading the value inside invoke redraws the line on each change.
 */
package com.ng.pikop.feature.wallet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Money earned but not yet released to the balance. */
internal class PendingBalanceContent(private val pendingBalance: MutableState<Double>) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) = BalanceLine("Pending Balance", pendingBalance.value)
}
