/*
 * Renders the add-staff dialog's confirm button. It hands the current email, role, daily limit and
 * monthly limit text to onConfirm in that order, as raw strings, and leaves any parsing to the
 * caller.
 */
package com.ng.pikop.feature.order

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun AddStaffDialogConfirmButton(
    onConfirm: (String, String, String, String) -> Unit,
    email: MutableState<String>,
    role: MutableState<String>,
    dailyLimit: MutableState<String>,
    monthlyLimit: MutableState<String>
) {
    // The lambda is remembered per onConfirm, but each state's value is read only when the button
    // is clicked, so the latest typed input is sent.
    val onClick = remember(onConfirm) {
        {
            onConfirm(
                email.value,
                role.value,
                dailyLimit.value,
                monthlyLimit.value
            )
        }
    }
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)) { Text("Add Staff") }
}
