/*
 * A composable showing the fixed text "Request Statement".
 */
package com.ng.pikop.feature.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun StatementButtonLabel() {
    Text("Request Statement")
}
