package com.ng.pikop.feature.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A conditional button content container.
 * Displays a [CircularProgressIndicator] during the submission process,
 * or the action label ("Request Withdrawal") when idle.
 */
class WithdrawalButtonContent(
    private val isSubmitting: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Content() {
        // Reading the state here makes this recompose whenever submitWithdrawal sets or clears the
        // flag.
        if (isSubmitting.value) {
            // Shown at a fixed 24dp in place of the label while a request is in flight.
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White)
        } else {
            Text("Request Withdrawal")
        }
    }
}
