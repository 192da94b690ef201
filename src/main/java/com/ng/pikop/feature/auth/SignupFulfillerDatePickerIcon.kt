/*
 * Draws a date-range icon button that only sets a shared flag to true. Whoever owns that flag
 * shows the picker and must reset it, since nothing here clears it.
 */
package com.ng.pikop.feature.auth

import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SignupFulfillerDatePickerIcon(
    private val showDatePickerDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = { showDatePickerDialog.value = true }) {
            Icon(androidx.compose.material.icons.Icons.Default.DateRange, "Pick Date")
        }
    }
}
