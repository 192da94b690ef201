/*
 * Shows the content of the order submit button, with the same 24dp spinner while loading.
 * Otherwise it shows a bold label chosen from the schedule time and the zero-upfront flag. The
 * function extends RowScope, so it can only be called from a Row's content.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.OrderQuoteSubmitButtonLabel(
    isZeroUpfront: Boolean,
    isLoading: MutableState<Boolean>,
    scheduledAt: MutableState<String?>,
) {
    if (isLoading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MaterialTheme.colorScheme.onPrimary
        )
    } else {
        // A set schedule time takes priority over zero-upfront. For example, a non-null
        // scheduledAt with isZeroUpfront true gives "Pay & Schedule Mission". A null scheduledAt
        // with isZeroUpfront true gives "Deploy & Request Payment", and with both unset the label
        // is "Pay & Deploy Mission".
        Text(
            text = if (scheduledAt.value != null) "Pay & Schedule Mission" else if (isZeroUpfront) "Deploy & Request Payment" else "Pay & Deploy Mission",
            fontWeight = FontWeight.Bold
        )
    }
}
