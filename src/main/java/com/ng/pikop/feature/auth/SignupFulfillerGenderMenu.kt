package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class SignupFulfillerGenderMenu(
    private val genderDelegate: MutableState<String>,
    private val expandedGenderDropdownDelegate: MutableState<Boolean>,
    private val genderOptions: List<String>,
) {
    @Composable
    operator fun invoke(expandedGenderDropdownBox: ExposedDropdownMenuBoxScope) {
        val gender = genderDelegate.value
        // Read-only with a no-op onValueChange, so the gender changes only by picking an option
        // from the menu below.
        OutlinedTextField(
            value = gender,
            onValueChange = {},
            readOnly = true,
            label = { signupFulfillerGenderLabel() },
            trailingIcon = { signupFulfillerGenderTrailingIcon(expandedGenderDropdownDelegate = expandedGenderDropdownDelegate) },
            modifier = with(expandedGenderDropdownBox) {
                // menuAnchor must be applied inside the dropdown box scope; it anchors the menu to
                // this field.
                Modifier.menuAnchor().fillMaxWidth()
            }
        )
        val expanded = expandedGenderDropdownDelegate.value
        with(expandedGenderDropdownBox) {
            // Dismissing closes the menu without changing the selected gender.
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expandedGenderDropdownDelegate.value = false }) {
                signupFulfillerGenderOptions(genderOptions = genderOptions, genderDelegate = genderDelegate, expandedGenderDropdownDelegate = expandedGenderDropdownDelegate)
            }
        }
    }
}
