package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OrderDetailsResponse

private val FINISHED = listOf("DELIVERED", "RELEASED")
private val STOPPED = listOf("CANCELLED", "RECIPIENT_ABSENT")

/** The customer's order history, by status: active, delivered, cancelled. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrdersDashboardScreen(
    userEmail: String,
    onNavigateToQuote: () -> Unit,
    onNavigateToDetails: (String) -> Unit,
    onNavigateToAccount: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToAccount2: () -> Unit,
    onRefresh: () -> Unit
) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val orders = remember { mutableStateOf(emptyList<OrderDetailsResponse>()) }
    val selectedTab = remember { mutableIntStateOf(0) }
    LaunchedEffect(userEmail) {
        try { orders.value = apiService.getUserOrders() } catch (e: Exception) {}
    }
    val tabs = listOf("Active", "Delivered", "Cancelled")
    val shown = orders.value.filter {
        when (selectedTab.intValue) {
            0 -> it.status !in FINISHED + STOPPED
            1 -> it.status in FINISHED
            else -> it.status in STOPPED
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("My Orders") }, actions = {
                IconButton(onClick = onNavigateToWallet) { Icon(Icons.Default.AccountBalanceWallet, contentDescription = "Wallet") }
                IconButton(onClick = onNavigateToAccount) { Icon(Icons.Default.Person, contentDescription = "Account") }
            })
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(onClick = onNavigateToQuote, icon = { Icon(Icons.Default.Add, null) }, text = { Text("New Order") })
        }
    ) { padding ->
        Column(Modifier.padding(padding)) {
            TabRow(selectedTabIndex = selectedTab.intValue) {
                tabs.forEachIndexed { i, title -> Tab(selected = selectedTab.intValue == i, onClick = { selectedTab.intValue = i }, text = { Text(title) }) }
            }
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (shown.isEmpty()) item { Text("No ${tabs[selectedTab.intValue].lowercase()} orders") }
                items(shown) { order -> OrderSummaryCard(order) { onNavigateToDetails(order.id) } }
            }
        }
    }
}
