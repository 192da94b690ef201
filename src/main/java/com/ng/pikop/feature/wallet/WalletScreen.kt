/*
 * The wallet screen owns every wallet state: the balances, the transactions, the loading flag, the
 * three dialog flags and the submitting flag. reload runs fetchWallet in the screen scope on each
 * ON_RESUME of the lifecycle owner, including the first. WalletScreenContent draws the body from
 * these states and receives the dialog flags. The dialogs then call topupWallet, submitWithdrawal
 * or requestStatement. AmountDialog is the shared amount prompt for top-up and withdrawal.
 */
package com.ng.pikop.feature.wallet

import android.widget.Toast
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.WalletTransaction
import com.ng.pikop.feature.growth.BackArrowButton
import kotlinx.coroutines.launch

/**
 * Balances, recent transactions, top-up, withdraw (fulfillers on their own screen) and, where
 * showStatement is set, a statement request. Reloads each time the screen resumes, e.g. back from
 * the payment page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletScreen(onNavigateBack: () -> Unit, isFulfiller: Boolean, showStatement: Boolean, onNavigateToWithdrawal: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one service for this composition, so recompositions reuse it.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(true) }
    val transactions = remember { mutableStateOf(emptyList<WalletTransaction>()) }
    val balance = remember { mutableStateOf(0.0) }
    val pendingBalance = remember { mutableStateOf(0.0) }
    val storeCredit = remember { mutableStateOf(0.0) }
    val showTopupDialog = remember { mutableStateOf(false) }
    val showWithdrawDialog = remember { mutableStateOf(false) }
    val showStatementDialog = remember { mutableStateOf(false) }
    // Shared by submitWithdrawal and the withdraw button's label, so the label can show the
    // request in progress.
    val isSubmitting = remember { mutableStateOf(false) }
    // Each call launches its own fetch, so two quick resumes can run two fetches at once.
    val reload: () -> Unit = { scope.launch { fetchWallet(apiService, isLoading, balance, pendingBalance, storeCredit, transactions, context) } }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: a different owner disposes this effect and registers a new observer.
    DisposableEffect(lifecycleOwner) {
        // Adding the observer to a resumed owner delivers ON_RESUME at once: the first load.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) reload() }
        lifecycleOwner.lifecycle.addObserver(observer)
        // As the effect's last expression, this value is the dispose result Compose runs when the
        // effect leaves.
        WalletScreenDisposable(lifecycleOwner, observer)
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Wallet") }, navigationIcon = { BackArrowButton(onNavigateBack) }) }) { padding ->
        WalletScreenContent(
            isLoading, transactions, balance, pendingBalance, storeCredit, isFulfiller, onNavigateToWithdrawal,
            showTopupDialog, showWithdrawDialog, showStatement, showStatementDialog,
        )(padding)
    }

    if (showTopupDialog.value) {
        // Top-up does not reload the wallet here; the next ON_RESUME does.
        AmountDialog("Top Up Wallet", { showTopupDialog.value = false }, { amount ->
            scope.launch { topupWallet(apiService, amount, context, showTopupDialog) }
        }) { Text("Continue") }
    }
    if (showWithdrawDialog.value) {
        AmountDialog("Withdraw Funds", { showWithdrawDialog.value = false }, { amount ->
            scope.launch {
                // When submitWithdrawal calls this lambda, it closes the dialog and reloads the
                // balances and transactions.
                submitWithdrawal(apiService, amount, context, { showWithdrawDialog.value = false; reload() }, isSubmitting)
            }
        }) { with(WithdrawalButtonContent(isSubmitting)) { Content() } }
    }
    if (showStatementDialog.value) {
        AlertDialog(
            onDismissRequest = { showStatementDialog.value = false },
            title = { Text("Wallet Statement") },
            text = { Text("We will email you a statement of your wallet transactions.") },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        // The dialog closes only after a successful request. On failure it stays
                        // open and a toast shows the parsed error.
                        try {
                            val response = apiService.requestStatement()
                            // Falls back to fixed text when the response carries no message.
                            Toast.makeText(context, response.message ?: "Statement requested", Toast.LENGTH_LONG).show()
                            showStatementDialog.value = false
                        } catch (e: Exception) {
                            Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
                        }
                    }
                }) { Text("Send Statement") }
            },
            dismissButton = { TextButton(onClick = { showStatementDialog.value = false }) { Text("Cancel") } },
        )
    }
}

/** Asks for an amount in naira; confirming hands on a positive amount only. */
@Composable
private fun AmountDialog(title: String, onDismiss: () -> Unit, onConfirm: (Double) -> Unit, confirmLabel: @Composable RowScope.() -> Unit) {
    // Held as raw text, so partial input such as "12." can be typed before it parses.
    val amount = remember { mutableStateOf("") }
    // Confirm parses the text and calls onConfirm only for a positive number: "150.5" gives 150.5,
    // while "abc", "0" or "-5" do nothing and leave the dialog open. Closing the dialog is left to
    // the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = amount.value,
                onValueChange = { amount.value = it },
                label = { Text("Amount (\u20a6)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(onClick = { amount.value.toDoubleOrNull()?.takeIf { it > 0 }?.let(onConfirm) }, content = confirmLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
