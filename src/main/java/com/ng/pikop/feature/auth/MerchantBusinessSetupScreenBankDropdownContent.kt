/*
 * Renders a searchable bank picker inside an exposed dropdown box: one text field acts as both the
 * search box and the display of the chosen bank, and a menu lists the banks the caller has already
 * filtered. The caller owns all three MutableState holders, so the field, the menu and the caller
 * read and write the same selection, search text and open flag.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.ng.pikop.core.network.Bank

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.MerchantBusinessSetupScreenBankDropdownContent(
    filteredBanks: List<Bank>,
    selectedBank: MutableState<Bank?>,
    bankSearchText: MutableState<String>,
    expandedBankDropdown: MutableState<Boolean>,
) {
    val selected = selectedBank.value
    // A chosen bank's name takes priority over the search text, so the field shows the search text
    // again only once typing clears the selection.
    val shownText = selected?.name ?: bankSearchText.value

    // menuAnchor marks this field as the anchor the menu is positioned against.
    val fieldModifier = Modifier.menuAnchor().fillMaxWidth()

    // Typing drops the current selection and reopens the list
    val onFieldValueChange: (String) -> Unit = { value ->
        bankSearchText.value = value
        selectedBank.value = null
        expandedBankDropdown.value = true
    }

    OutlinedTextField(
        value = shownText,
        onValueChange = onFieldValueChange,
        label = { Text("Choose bank") },
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = expandedBankDropdown.value,
            )
        },
        modifier = fieldModifier,
    )
    // With an empty list no menu is composed, so nothing shows even while the expanded flag is
    // still true.
    if (filteredBanks.isNotEmpty()) {
        val onDismissRequest: () -> Unit = { expandedBankDropdown.value = false }
        // Picking an item copies the bank's name into the search text, so typing afterwards edits
        // that name rather than stale text.
        ExposedDropdownMenu(
            expanded = expandedBankDropdown.value,
            onDismissRequest = onDismissRequest,
            content = {
                filteredBanks.forEach { bank ->
                    DropdownMenuItem(
                        text = { Text(bank.name) },
                        onClick = {
                            selectedBank.value = bank
                            bankSearchText.value = bank.name
                            expandedBankDropdown.value = false
                        },
                    )
                }
            },
        )
    }
}
