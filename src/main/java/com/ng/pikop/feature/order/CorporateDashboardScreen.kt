/*
 * Renders the business dashboard and runs its four modal flows: activating a business account,
 * topping up the corporate wallet, adding staff and revoking a staff member. All screen state
 * lives in remembered MutableState holders created here. They are handed to
 * refreshCorporateDashboard, the top-bar actions and the content composable, so all of them read
 * and write the same values. The create, top-up and add-staff confirms go through the local submit
 * helper, which closes its dialog and reloads through refresh only after the backend call returns.
 * Revoke is separate: its confirm hands the same holders to revokeStaffAction.
 */
package com.ng.pikop.feature.order

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.CorporateDashboardData
import com.ng.pikop.core.network.CorporateOrder
import com.ng.pikop.core.network.CorporateStaff
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The business dashboard: activation, wallet top-up, staff and orders. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CorporateDashboardScreen(
    onBack: (() -> Unit)? = null,
    onSetupTeam: (() -> Unit)? = null,
    onNavigateToPersonal: (() -> Unit)? = null,
    onLogout: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The client is remembered, so one instance serves every call made while the screen stays
    // composed.
    val api = remember { ApiService.create(TokenManager(context)) }
    // Starts true, so the first frame counts as loading before the initial refresh launched below
    // has run.
    val isLoading = remember { mutableStateOf(true) }
    val dashboardData = remember { mutableStateOf<CorporateDashboardData?>(null) }
    val showCreateDialog = remember { mutableStateOf(false) }
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    val corporateOrders = remember { mutableStateOf(emptyList<CorporateOrder>()) }
    val showTopupDialog = remember { mutableStateOf(false) }
    val showAddStaffDialog = remember { mutableStateOf(false) }
    val staffList = remember { mutableStateOf(emptyList<CorporateStaff>()) }
    // A non-null value both picks the staff member and opens the revoke dialog further down;
    // setting it to null closes that dialog.
    val staffToRevoke = remember { mutableStateOf<CorporateStaff?>(null) }
    val showMenu = remember { mutableStateOf(false) }
    // This is a lambda rather than a call, so submit, the launched effect and the top bar all
    // reload with the same holders; each call starts a fresh refreshCorporateDashboard.
    val refresh = { refreshCorporateDashboard(scope, api, isLoading, dashboardData, staffList, corporateOrders) }
    // Runs a backend call; success closes the dialog and reloads, a failure shows the error (on the main thread).
    fun submit(dialog: MutableState<Boolean>, call: suspend () -> Unit) {
        // This runs on the composition's scope, so a call still in flight is cancelled if the
        // screen leaves composition. The dialog closes and the reload starts only after call
        // returns without throwing; on failure the dialog stays open with its typed values.
        scope.launch {
            try {
                call()
                dialog.value = false
                refresh()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show() }
            }
        }
    }

    // Keyed on Unit, so the initial load runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { refresh() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Business Dashboard") },
                navigationIcon = {
                    if (onBack != null) IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
                actions = { DashboardTopBarActions(scope, api, onNavigateToPersonal, onLogout, isLoading, dashboardData, staffList, corporateOrders, showMenu) }
            )
        }
    ) {
        // CorporateDashboardScreenContent returns a composable that takes the Scaffold's inner
        // padding, which is passed on here as it.
        CorporateDashboardScreenContent(isLoading, dashboardData, showCreateDialog, selectedTabIndex, corporateOrders, showTopupDialog, showAddStaffDialog, staffList, staffToRevoke)(it)
    }

    if (showCreateDialog.value) {
        // These holders are remembered inside the if block, so they leave composition with the
        // dialog and every reopening starts with empty fields.
        val name = remember { mutableStateOf("") }
        val email = remember { mutableStateOf("") }
        val cac = remember { mutableStateOf("") }
        val addr = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showCreateDialog.value = false },
            title = { Text("Activate Business Account") },
            text = { Fields(name to "Company name", email to "Company email", cac to "CAC number", addr to "Address") },
            confirmButton = {
                CorporateDialogConfirmButton({ n, e, c, a ->
                    submit(showCreateDialog) { api.createCorporateAccount(mapOf("company_name" to n, "company_email" to e, "cac_number" to c, "address" to a)) }
                }, name, email, cac, addr)()
            },
            dismissButton = { TextButton(onClick = { showCreateDialog.value = false }) { Text("Cancel") } }
        )
    }
    if (showTopupDialog.value) {
        val amount = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showTopupDialog.value = false },
            title = { Text("Top Up Corporate Wallet") },
            text = { Fields(amount to "Amount") },
            confirmButton = {
                TextButton(onClick = {
                    submit(showTopupDialog) {
                        // Amount text that does not parse is sent as 0.0: "2500" sends 2500.0,
                        // while "25 00" sends 0.0.
                        val url = api.topupCorporateWallet(mapOf("amount" to (amount.value.toDoubleOrNull() ?: 0.0))).authorization_url
                        // A null authorization_url opens nothing, yet submit still closes the
                        // dialog and reloads, because this block returned normally.
                        if (url != null) withContext(Dispatchers.Main) { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    }
                }) { Text("Continue to Payment") }
            }
        )
    }
    if (showAddStaffDialog.value) {
        val email = remember { mutableStateOf("") }
        // Role starts as STAFF and is sent exactly as typed, with no check against a fixed set of
        // values.
        val role = remember { mutableStateOf("STAFF") }
        val daily = remember { mutableStateOf("") }
        val monthly = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showAddStaffDialog.value = false },
            title = { Text("Add Staff") },
            text = { Fields(email to "Staff email", role to "Role", daily to "Daily limit", monthly to "Monthly limit") },
            confirmButton = {
                AddStaffDialogConfirmButton({ e, r, d, m ->
                    submit(showAddStaffDialog) {
                        // Blank or non-numeric limits become 0.0, so leaving both fields empty
                        // sends 0.0 for both the daily and the monthly limit.
                        api.addCorporateStaff(mapOf("email" to e, "role" to r, "daily_spend_limit" to (d.toDoubleOrNull() ?: 0.0), "monthly_spend_limit" to (m.toDoubleOrNull() ?: 0.0)))
                    }
                }, email, role, daily, monthly)
            }
        )
    }
    // The dialog title falls back to the email when full_name is null.
    staffToRevoke.value?.let { staff ->
        AlertDialog(
            onDismissRequest = { staffToRevoke.value = null },
            title = { Text("Revoke ${staff.full_name ?: staff.email}?") },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch(Dispatchers.Main) { revokeStaffAction(api, staff, context, scope, isLoading, dashboardData, staffList, corporateOrders, staffToRevoke) }
                }) { Text("Confirm Revoke") }
            },
            dismissButton = { TextButton(onClick = { staffToRevoke.value = null }) { Text("Cancel") } }
        )
    }
}

/**
 * Lays out one labelled text field per pair; each field reads and writes its own state, so the
 * typed values stay in the holders the caller passed.
 */
@Composable
private fun Fields(vararg fields: Pair<MutableState<String>, String>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        fields.forEach { (state, label) -> OutlinedTextField(value = state.value, onValueChange = { state.value = it }, label = { Text(label) }) }
    }
}
