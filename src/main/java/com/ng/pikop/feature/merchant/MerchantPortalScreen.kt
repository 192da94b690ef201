/*
 * A tabbed merchant portal. On first composition it loads the dashboard and the merchant's orders
 * at the same time, and both write to the shared isLoading and errorMessage states. The saved tab
 * index chooses what the single LazyColumn shows: overview counts, listings, orders, batches,
 * earnings or settings. Deleting a product reloads the dashboard. Order status buttons receive
 * fetchOrders so the order list can be reloaded.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.MerchantBatch
import com.ng.pikop.core.network.MerchantDashboardData
import com.ng.pikop.core.network.MerchantProfile
import com.ng.pikop.core.network.OrderDetailsResponse
import com.ng.pikop.core.network.Product
import com.ng.pikop.ui.theme.PikopGreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Index 5 is the settings tab that MerchantPortalActions opens.
private val portalTabs = listOf("Overview", "Listings", "Orders", "Bulk", "Payouts", "Settings")

/** The merchant portal: listings, incoming orders and bulk batches, from the merchant's dashboard. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MerchantPortalScreen(
    navController: NavHostController,
    onAddProduct: (String, String) -> Unit,
    onAddProductForMerchant: (String, String, String) -> Unit,
    onBulkDispatch: () -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // rememberSaveable keeps the chosen tab across recreation. Its values are positions in
    // portalTabs, and the when below relies on that same order.
    val selectedTab = rememberSaveable { mutableIntStateOf(0) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val merchantProfile = remember { mutableStateOf<MerchantProfile?>(null) }
    val dashboardData = remember { mutableStateOf<MerchantDashboardData?>(null) }
    val orders = remember { mutableStateOf<List<OrderDetailsResponse>>(emptyList()) }
    // Passes an empty celebration callback, so a rise in completed orders here triggers nothing.
    val refresh = { fetchDashboard(isLoading, errorMessage, scope, merchantProfile, dashboardData, apiService) {} }
    // Launches fetchMerchantOrders in the screen scope and returns its Job.
    val fetchOrders: () -> Job = { scope.launch { fetchMerchantOrders(apiService, isLoading, orders, errorMessage) } }
    // The dashboard reloads only after the delete succeeds, and a failure only sets the message.
    // The trailing Unit makes the lambda return Unit instead of the launched Job.
    val onDelete = { type: String, productId: String ->
        scope.launch {
            try {
                apiService.deleteProduct(type, productId)
                refresh()
            } catch (e: Exception) {
                errorMessage.value = ErrorUtils.parseError(e)
            }
        }
        Unit
    }
    // Both requests start together, and each one sets isLoading when it starts and when it ends.
    LaunchedEffect(Unit) { refresh(); fetchOrders() }
    val profile = merchantProfile.value
    val data = dashboardData.value
    // These default to empty lists before a load, so the listings and batch tabs render with no
    // rows.
    val products = data?.products ?: emptyList()
    val batches = data?.batches ?: emptyList()

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(profile?.business_name ?: "Merchant Portal") },
            navigationIcon = { MerchantPortalBackButton(onBack) },
            actions = { MerchantPortalActions(scope, apiService, {}, selectedTab, isLoading, errorMessage, merchantProfile, dashboardData) }
        )
    }) { padding ->
        Column(Modifier.padding(padding)) {
            ScrollableTabRow(selectedTabIndex = selectedTab.intValue) {
                portalTabs.forEachIndexed { i, title -> Tab(selectedTab.intValue == i, { selectedTab.intValue = i }, text = { Text(title) }) }
            }
            // The error sits above every tab's list until it is cleared, for example by a
            // successful dashboard load.
            if (errorMessage.value.isNotEmpty()) Text(errorMessage.value, Modifier.padding(16.dp), MaterialTheme.colorScheme.error)
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The else branch covers index 5, the settings tab, and any higher value.
                when (selectedTab.intValue) {
                    0 -> item {
                        Text("Pending orders: ${data?.pending_orders ?: 0}")
                        Text("Completed orders: ${data?.completed_orders ?: 0}")
                        Text("Listings: ${products.size}")
                    }
                    1 -> {
                        // Disabled while the profile is null. When enabled it passes the profile's
                        // type and id.
                        item { Button({ profile?.let { onAddProduct(it.type, it.id) } }, enabled = profile != null) { Text("Add Product") } }
                        items(products.size, contentType = ListingsContentTypeLookup(ListingsContentTypeDefault, products)) {
                            ListingsItemContent(products, profile, onAddProductForMerchant, onDelete, it)
                        }
                    }
                    // Tapping an order navigates to "track_order/{id}". The same fetchOrders and
                    // errorMessage are handed to each row.
                    2 -> items(orders.value.size, contentType = ContentType(ItemContentTypeDefault(), orders.value)) {
                        OrderItemContent(orders.value, { order -> navController.navigate("track_order/${order.id}") }, scope, apiService, fetchOrders, errorMessage)(this, it)
                    }
                    3 -> {
                        item { Button(onBulkDispatch) { Text("New Bulk Dispatch") } }
                        items(batches.size, contentType = BulkTabContentTypeLookup(BulkTabContentTypeDefault, batches)) { BulkTabItemContent(batches, it) }
                    }
                    // total_sales defaults to 0.0, which shows as "₦0.00".
                    4 -> item { Text("Earnings: ₦${"%,.2f".format(data?.total_sales ?: 0.0)}", style = MaterialTheme.typography.titleLarge) }
                    else -> item {
                        Text(profile?.business_name ?: "")
                        Text("Merchant type: ${profile?.type ?: ""}")
                    }
                }
            }
        }
    }
}

@Composable
fun ProductItem(product: Product, onEdit: () -> Unit, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(product.name, style = MaterialTheme.typography.titleMedium)
                Text("₦${"%,.2f".format(product.price)} · ${product.category ?: ""}")
                // When stock_quantity is set it wins, so 12 with unit kg shows "Stock: 12 kg".
                // Otherwise the available flag decides the text.
                Text(product.stock_quantity?.let { "Stock: $it ${product.unit ?: ""}" } ?: if (product.available) "Available" else "Unavailable")
            }
            IconButton(onEdit) { Icon(Icons.Default.Edit, "Edit ${product.name}") }
            IconButton(onDelete) { Icon(Icons.Default.Delete, "Delete ${product.name}") }
        }
    }
}

@Composable
fun BatchItem(batch: MerchantBatch) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(batch.name, style = MaterialTheme.typography.titleMedium)
                Text("${batch.mission_count} deliveries · ₦${"%,.2f".format(batch.total_cost)}")
            }
            // The status badge sits on a rounded PikopGreen background.
            Row(Modifier.background(PikopGreen, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 4.dp)) { BatchStatusBadge(batch) }
        }
    }
}

/** An incoming order with the step that moves it on: PREPARING, then READY_FOR_PICKUP. */
@Composable
fun OrderCardContent(order: OrderDetailsResponse, scope: CoroutineScope, apiService: ApiService, fetchOrders: () -> Job, errorMessage: MutableState<String>) {
    Column(Modifier.padding(12.dp)) {
        Text("Order #${order.id}", style = MaterialTheme.typography.titleMedium)
        order.package_description?.let { Text(it) }
        // A missing item_price shows as "₦0.00".
        Text("₦${"%,.2f".format(order.item_price ?: 0.0)} · ${order.status}")
        // Any status other than PREPARING or READY_FOR_PICKUP offers Start Preparing, PREPARING
        // offers Ready for Pickup, and READY_FOR_PICKUP has no button.
        when (order.status) {
            "PREPARING" -> Button(ReadyForPickupOrderLaunch(scope, apiService, order, fetchOrders, errorMessage)) { Text("Ready for Pickup") }
            "READY_FOR_PICKUP" -> Text("Awaiting pickup")
            else -> Button(PreparingOrderLaunch(scope, apiService, order, fetchOrders, errorMessage)) { Text("Start Preparing") }
        }
    }
}
