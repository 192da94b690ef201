/*
 * Shows the content of the fare-quote button. While the loading flag is true it draws a 24dp
 * progress spinner in the onPrimary colour; otherwise it shows a bold label. Reading the state's
 * value makes the label recompose whenever the flag changes.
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
fun RowScope.OrderQuoteFareButtonLabel(isLoading: MutableState<Boolean>) {
    if (isLoading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MaterialTheme.colorScheme.onPrimary
        )
    } else {
        Text("Get Fare Quote", fontWeight = FontWeight.Bold)
    }
}
