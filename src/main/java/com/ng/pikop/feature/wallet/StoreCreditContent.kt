/*
 * Holds the store-credit wrapper and BalanceLine, which both balance wrappers call. Each wrapper
 * reads its state inside invoke, so a changed amount redraws its line.
 */
package com.ng.pikop.feature.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Credit that pays for orders but cannot be withdrawn. */
internal class StoreCreditContent(private val storeCredit: MutableState<Double>) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) = BalanceLine("Store Credit", storeCredit.value)
}

/** A label over an amount, as the balance card's small cards show them. */
@Composable
internal fun BalanceLine(label: String, amount: Double) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, style = MaterialTheme.typography.labelSmall)
        Text("\u20a6" + String.format("%,.2f", amount), fontWeight = FontWeight.Bold)
    }
}
