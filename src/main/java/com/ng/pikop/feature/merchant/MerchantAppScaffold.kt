/*
 * The merchant's home screen. On entering composition it loads the dashboard once through
 * fetchDashboard, which fills the remembered profile, data, loading and error states that the
 * layout reads. onCelebrate is passed through, so a later reload showing more completed orders
 * triggers it. Navigation uses the route strings merchant_portal, add_edit_product/{type}/{id} and
 * bulk_dispatch. Sign-out runs logoutToUserTypeSelection in the screen's coroutine scope.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.MerchantDashboardData
import com.ng.pikop.core.network.MerchantProfile
import com.ng.pikop.logoutToUserTypeSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The merchant's home: the dashboard summary, the ways into the portal, a new product and bulk dispatch, and sign-out. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MerchantAppScaffold(
    navController: NavHostController,
    userEmail: String,
    userName: String,
    userRole: String,
    tokenManager: TokenManager,
    onCelebrate: () -> Unit
) {
    // On the main thread, so the toasts and navigation that follow each answer run there.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Created once per composition from the caller's tokenManager.
    val apiService = remember { ApiService.create(tokenManager) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val merchantProfile = remember { mutableStateOf<MerchantProfile?>(null) }
    val dashboardData = remember { mutableStateOf<MerchantDashboardData?>(null) }
    // LaunchedEffect(Unit) runs once per entry into composition. dashboardData is still null then,
    // so this load cannot celebrate.
    LaunchedEffect(Unit) { fetchDashboard(isLoading, errorMessage, scope, merchantProfile, dashboardData, apiService, onCelebrate) }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(merchantProfile.value?.business_name ?: userName) },
            actions = {
                IconButton(onClick = { scope.launch { logoutToUserTypeSelection(tokenManager, navController) } }) {
                    Icon(Icons.AutoMirrored.Filled.Logout, "Sign out")
                }
            }
        )
    }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("$userEmail · $userRole", style = MaterialTheme.typography.bodySmall)
            // Shown only when the message is non-empty. fetchDashboard clears it after a
            // successful load.
            if (errorMessage.value.isNotEmpty()) Text(errorMessage.value, color = MaterialTheme.colorScheme.error)
            // The totals appear only once a load has succeeded.
            dashboardData.value?.let {
                // For example, a total_sales of 2500.0 shows as "Sales: ₦2,500.00".
                Text("Sales: ₦${"%,.2f".format(it.total_sales)}", style = MaterialTheme.typography.titleLarge)
                Text("Pending orders: ${it.pending_orders} · Completed: ${it.completed_orders}")
                Text("Listings: ${it.products.size} · Batches: ${it.batches.size}")
            }
            Button(onClick = { navController.navigate("merchant_portal") }, Modifier.fillMaxWidth()) { Text("Open Merchant Portal") }
            // Disabled until the profile has loaded, because the route needs the profile's type
            // and id. For example, type A and id 7 give "add_edit_product/A/7".
            OutlinedButton(
                onClick = { merchantProfile.value?.let { navController.navigate("add_edit_product/${it.type}/${it.id}") } },
                modifier = Modifier.fillMaxWidth(),
                enabled = merchantProfile.value != null
            ) { Text("Add Product") }
            OutlinedButton(onClick = { navController.navigate("bulk_dispatch") }, Modifier.fillMaxWidth()) { Text("Bulk Dispatch") }
        }
    }
}
