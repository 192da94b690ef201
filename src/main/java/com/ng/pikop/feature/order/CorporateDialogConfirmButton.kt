/*
 * Renders a primary-coloured "Activate" button whose click passes four shared MutableState values
 * to onConfirm, in the order name, email, cac, addr.
 */
package com.ng.pikop.feature.order

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CorporateDialogConfirmButton(
    private val onConfirm: (String, String, String, String) -> Unit,
    private val name: MutableState<String>,
    private val email: MutableState<String>,
    private val cac: MutableState<String>,
    private val addr: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // The values are read inside the click lambda, so each click sends what the states hold at
        // that moment.
        Button(onClick = { onConfirm(name.value, email.value, cac.value, addr.value) }, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)) { Text("Activate") }
    }
}
