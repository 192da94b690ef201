/*
 * Builds the body of an exposed dropdown for choosing gender: a read-only text field showing the
 * current choice, anchored to a menu that lists the given options. The chosen value and the
 * open/closed flag are both shared states owned by the caller, so the field, the menu and the
 * option rows stay in sync through them.
 */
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
    private val gender: MutableState<String>,
    private val expandedGenderDropdown: MutableState<Boolean>,
    private val genderOptions: List<String>,
) {
    @Composable
    operator fun invoke(dropdownBoxScope: ExposedDropdownMenuBoxScope) {
        // The field is read-only with an empty change handler, so the value changes only through
        // the menu's options.
        OutlinedTextField(
            value = gender.value,
            onValueChange = {},
            readOnly = true,
            label = { signupFulfillerGenderLabel() },
            trailingIcon = { signupFulfillerGenderTrailingIcon(expandedGenderDropdown = expandedGenderDropdown) },
            modifier = with(dropdownBoxScope) {
                // menuAnchor is only reachable inside the box scope, and it ties the menu's
                // position to this field.
                Modifier.menuAnchor().fillMaxWidth()
            }
        )
        val expanded = expandedGenderDropdown.value
        with(dropdownBoxScope) {
            // Dismissing the menu closes it without changing the chosen gender.
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expandedGenderDropdown.value = false }) {
                signupFulfillerGenderOptions(genderOptions = genderOptions, gender = gender, expandedGenderDropdown = expandedGenderDropdown)
            }
        }
    }
}
