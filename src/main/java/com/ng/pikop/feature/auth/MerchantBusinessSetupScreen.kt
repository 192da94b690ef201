/*
 * Merchant setup on the shared BusinessSetupForm, with a searchable bank dropdown, an account
 * number field and a verify button added as the form's extra content. Banks load once on entry,
 * and the search text filters them by name on each recomposition. verifyBankAccount gets the
 * chosen bank, the number and the accountName state. Save stays disabled until a bank is chosen
 * and accountName is non-blank, so a save carries the bank code, number and name together.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.Bank
import com.ng.pikop.core.network.BusinessSetupRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The merchant's business and payout account; the account is verified against the chosen bank before saving. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MerchantBusinessSetupScreen(navController: NavHostController, onComplete: () -> Unit) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // verifyBankAccount shows toasts, so requests resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val businessName = remember { mutableStateOf("") }
    val businessAddress = remember { mutableStateOf("") }
    val banks = remember { mutableStateOf<List<Bank>>(emptyList()) }
    val bankSearchText = remember { mutableStateOf("") }
    val selectedBank = remember { mutableStateOf<Bank?>(null) }
    val expandedBankDropdown = remember { mutableStateOf(false) }
    val accountNumber = remember { mutableStateOf("") }
    val accountName = remember { mutableStateOf("") }
    val isVerifyingBank = remember { mutableStateOf(false) }
    // runCatching swallows any failure and leaves the list empty with no message, so the dropdown
    // shows no banks.
    LaunchedEffect(Unit) { runCatching { banks.value = apiService.getBanks() } }
    // contains with ignoreCase matches anywhere in the name: "first" matches "First Bank", and an
    // empty search keeps every bank.
    val filteredBanks = banks.value.filter { it.name.contains(bankSearchText.value, ignoreCase = true) }

    BusinessSetupForm(
        "Set up your business",
        listOf("Business name" to businessName, "Business address" to businessAddress),
        {
            // bank_code is null until a bank is chosen, but canSave keeps Save disabled in that
            // case.
            BusinessSetupRequest(
                businessName.value, businessAddress.value, bank_code = selectedBank.value?.code,
                account_number = accountNumber.value, account_name = accountName.value
            )
        },
        onComplete,
        canSave = selectedBank.value != null && accountName.value.isNotBlank(),
    ) {
        ExposedDropdownMenuBox(expandedBankDropdown.value, { expandedBankDropdown.value = it }) {
            MerchantBusinessSetupScreenBankDropdownContent(filteredBanks, selectedBank, bankSearchText, expandedBankDropdown)
        }
        // This field gets only accountNumber, so editing the number leaves any earlier accountName
        // in place.
        AuthTextField(accountNumber, "Account number")
        // Without a chosen bank there is nothing to verify the account against.
        Button(
            onClick = { scope.launch { verifyBankAccount(apiService, context, isVerifyingBank, accountNumber, selectedBank, accountName) } },
            enabled = selectedBank.value != null && accountNumber.value.isNotBlank() && !isVerifyingBank.value,
            modifier = Modifier.fillMaxWidth()
        ) { with(ProfileEditBankButtonContent(isVerifyingBank)) { invoke() } }
        // The name shows only when it is non-blank, the same test canSave uses.
        if (accountName.value.isNotBlank()) Text("Account name: ${accountName.value}")
    }
}
