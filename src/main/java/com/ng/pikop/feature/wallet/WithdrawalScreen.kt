/*
 * Collects a withdrawal amount and sends it through submitWithdrawal. The typed text lives in
 * remembered state and is parsed into numericAmount on every recomposition. The button is enabled
 * only while that number is positive and isSubmitting is false. A tap launches submitWithdrawal in
 * the composition's coroutine scope and hands it the ApiService, the amount, the context, onDone
 * and the isSubmitting state itself, so whatever that call writes to isSubmitting decides when the
 * button can be used again.
 */
package com.ng.pikop.feature.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.feature.growth.BackArrowButton
import kotlinx.coroutines.launch

/** A fulfiller's payout request; onDone follows a request that the backend accepted. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WithdrawalScreen(onBack: () -> Unit, onDone: () -> Unit) {
    val context = LocalContext.current
    // remember builds the ApiService once each time the screen enters composition, not again on
    // every keystroke's recomposition.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Coroutines launched from this scope are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val amount = remember { mutableStateOf("") }
    val isSubmitting = remember { mutableStateOf(false) }
    // Empty or non-numeric text becomes 0.0, so "" and "12a" both give 0.0 and keep the button
    // disabled. "1500.50" gives 1500.5, while "-5" parses to -5.0 and also leaves the button
    // disabled.
    val numericAmount = amount.value.toDoubleOrNull() ?: 0.0

    Scaffold(topBar = { TopAppBar(title = { Text("Withdraw Funds") }, navigationIcon = { BackArrowButton(onBack) }) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The decimal keyboard is only a hint and any text can still arrive, which is why
            // numericAmount parses the value.
            OutlinedTextField(
                value = amount.value,
                onValueChange = { amount.value = it },
                label = { Text("Amount (\u20a6)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Button(
                onClick = { scope.launch { submitWithdrawal(apiService, numericAmount, context, onDone, isSubmitting) } },
                enabled = numericAmount > 0 && !isSubmitting.value,
                modifier = Modifier.fillMaxWidth(),
            ) { with(WithdrawalButtonContent(isSubmitting)) { Content() } }
        }
    }
}
