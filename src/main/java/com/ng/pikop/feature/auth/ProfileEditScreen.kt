/*
 * Loads the bank list and then the user's profile, fills the form from them, and saves every field
 * in one updateUserProfile call. Name and phone are plain local state. The bank and account fields
 * are MutableState holders passed directly to the dropdown content and to verifyBankAccount. One
 * message slot shows load errors, save errors and "Profile saved", and each new value replaces the
 * last.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.Bank
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.launch

/** Edits the name, phone and payout bank account of the signed-in user; the account is verified at its bank. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileEditScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val scope = rememberCoroutineScope()
    var fullName by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var banks by remember { mutableStateOf(emptyList<Bank>()) }
    val selectedBank = remember { mutableStateOf<Bank?>(null) }
    val bankSearchText = remember { mutableStateOf("") }
    val expandedBankDropdown = remember { mutableStateOf(false) }
    val accountNumber = remember { mutableStateOf("") }
    val accountName = remember { mutableStateOf("") }
    val isVerifyingBank = remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }

    // getBanks runs first because the profile's bank_code is looked up in that list. If either
    // call fails, the fields not yet filled stay empty and the error shows in message.
    LaunchedEffect(Unit) {
        try {
            banks = apiService.getBanks()
            val profile = apiService.getUserProfile()
            fullName = profile.full_name ?: ""
            phone = profile.phone ?: ""
            // A bank_code that is null or not in the list leaves no bank selected, so Verify stays
            // disabled until the user picks one.
            selectedBank.value = banks.find { it.code == profile.bank_code }
            accountNumber.value = profile.account_number ?: ""
            accountName.value = profile.account_name ?: ""
        } catch (e: Exception) {
            message = ErrorUtils.parseError(e)
        }
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        BackTitleBar("Edit profile", onBackClick)
        OutlinedTextField(fullName, { fullName = it }, Modifier.fillMaxWidth(), label = { Text("Full name") })
        OutlinedTextField(phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Phone") })
        ExposedDropdownMenuBox(expanded = expandedBankDropdown.value, onExpandedChange = { expandedBankDropdown.value = it }) {
            // Filtering inside the box runs again on each recomposition of its content and matches
            // names anywhere, ignoring case.
            val filteredBanks = banks.filter { it.name.contains(bankSearchText.value, ignoreCase = true) }
            MerchantBusinessSetupScreenBankDropdownContent(filteredBanks, selectedBank, bankSearchText, expandedBankDropdown)
        }
        // Changing the number clears accountName, so a name verified for the old number is neither
        // shown nor saved with the new one.
        OutlinedTextField(accountNumber.value, { accountNumber.value = it; accountName.value = "" }, Modifier.fillMaxWidth(), label = { Text("Account number") })
        // Verify needs only a chosen bank and no check in flight. It is not disabled for an empty
        // account number.
        Button(
            onClick = { scope.launch { verifyBankAccount(apiService, context, isVerifyingBank, accountNumber, selectedBank, accountName) } },
            enabled = selectedBank.value != null && !isVerifyingBank.value,
            modifier = Modifier.fillMaxWidth(),
        ) { with(ProfileEditBankButtonContent(isVerifyingBank)) { invoke() } }
        if (accountName.value.isNotEmpty()) Text("Account name: ${accountName.value}")
        Button(
            onClick = {
                scope.launch {
                    // The try is an expression, and its value, "Profile saved" or the parsed
                    // error, becomes the message. Save has no loading state, so each tap sends its
                    // own request.
                    message = try {
                        // A missing bank goes as an empty bank_code, and accountName is sent as it
                        // stands, which is empty if the number changed after verification.
                        apiService.updateUserProfile(
                            mapOf(
                                "full_name" to fullName, "phone" to phone, "bank_code" to (selectedBank.value?.code ?: ""),
                                "account_number" to accountNumber.value, "account_name" to accountName.value,
                            )
                        )
                        "Profile saved"
                    } catch (e: Exception) {
                        ErrorUtils.parseError(e)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Save") }
        message?.let { Text(it) }
    }
}
