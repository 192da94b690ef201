/*
 * Labels a RowScope button: an 18dp onSecondary spinner while isActionLoading is true, otherwise
 * consent text at 12sp.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ConsentButtonLabel(isActionLoading: MutableState<Boolean>) {
    // Shows the spinner exactly while the flag is true; requestConsent sets such a flag before its
    // request and clears it in finally.
    if (isActionLoading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.onSecondary
        )
    } else {
        Text("Request Consent", fontSize = 12.sp)
    }
}
