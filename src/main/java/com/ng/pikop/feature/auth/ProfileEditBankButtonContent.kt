/*
 * Shows the content of a Row button for bank verification: a small white spinner while the shared
 * isVerifyingBank flag is true, otherwise a text prompt.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ProfileEditBankButtonContent(
    private val isVerifyingBank: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        // Reading the MutableState here makes Compose redraw this content each time the flag
        // changes.
        if (isVerifyingBank.value) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White)
        } else {
            Text("Verify Bank Account")
        }
    }
}
