/*
 * Shows a button's label as a 20 dp white progress spinner while the shared loading flag is set,
 * and as the text "Confirm Abort" otherwise.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ActionButtonLabel(
    isActionLoading: MutableState<Boolean>
) {
    // Reading value here makes the label recompose whenever the caller flips the flag.
    if (isActionLoading.value) {
      CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White)
    } else {
      Text(text = "Confirm Abort")
    }
}
