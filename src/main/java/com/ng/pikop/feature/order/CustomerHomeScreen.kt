/*
 * Builds the customer home as one scrolling list fed by remembered state holders that
 * fetchDashboard fills. Loading follows the lifecycle rather than a launched effect: an observer
 * registered in the DisposableEffect starts fetchDashboard every time the screen resumes, so
 * returning from another screen reloads wallet, offers and orders. Taps only call the navigation
 * lambdas passed in; the screen itself writes nothing to the backend. The welcome tour is tracked
 * per user email through welcomeTourSeen and markWelcomeTourSeen. OrderSummaryCard renders each
 * order row and is internal, so other screens in the package can reuse it.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OfferItem
import com.ng.pikop.core.network.OrderDetailsResponse
import kotlinx.coroutines.launch

/** The customer's home: greeting, wallet, services, promo offers, orders awaiting acknowledgment and active orders. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomerHomeScreen(
    userEmail: String?,
    userName: String?,
    onNavigateToQuote: () -> Unit,
    onNavigateToFood: () -> Unit,
    onNavigateToGroceries: () -> Unit,
    onNavigateToShop: () -> Unit,
    onNavigateToOrderDetails: (String) -> Unit,
    onNavigateToAcknowledgment: (String) -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToAccount: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onAccountFromAck: () -> Unit,
    onNavigateToStore: (String, String) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Starts false, so before the first fetch has begun the orders header reads "No active
    // orders".
    val isLoading = remember { mutableStateOf(false) }
    val activeOrders = remember { mutableStateOf(emptyList<OrderDetailsResponse>()) }
    val incomingOrders = remember { mutableStateOf(emptyList<OrderDetailsResponse>()) }
    // Shown as the raw Double, so a balance of 1500.0 appears as ₦1500.0.
    val walletBalance = remember { mutableStateOf(0.0) }
    val offers = remember { mutableStateOf(emptyList<OfferItem>()) }
    val tourKey = userEmail ?: ""
    // Keyed on tourKey, so a different email re-reads the seen flag instead of keeping the
    // previous user's answer.
    val showTour = remember(tourKey) { mutableStateOf(!welcomeTourSeen(context, tourKey)) }

    // Refreshes each time the screen resumes.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets its own observer;
    // LifecycleObserverDisposable supplies the result the effect must return.
    DisposableEffect(lifecycleOwner) {
        // addObserver replays lifecycle events up to the current state, so an observer added while
        // the screen is already resumed gets ON_RESUME at once, which triggers the first load.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) scope.launch { fetchDashboard(apiService, isLoading, activeOrders, incomingOrders, walletBalance, offers) }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // The greeting takes the text before the first space: "A B" shows "A", while a null name or
    // one starting with a space shows "there".
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Hello, ${userName?.substringBefore(' ')?.ifBlank { null } ?: "there"}", fontWeight = FontWeight.Bold) },
            actions = {
                IconButton(onClick = onNavigateToWallet) { Icon(Icons.Default.AccountBalanceWallet, contentDescription = "Wallet") }
                IconButton(onClick = onNavigateToSupport) { Icon(Icons.AutoMirrored.Filled.HelpOutline, contentDescription = "Support") }
                IconButton(onClick = onNavigateToAccount) { Icon(Icons.Default.Person, contentDescription = "Account") }
            }
        )
    }) { padding ->
        LazyColumn(Modifier.padding(padding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { Text("Wallet balance: ₦${walletBalance.value}", style = MaterialTheme.typography.titleMedium) }
            item {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each label is paired with its navigation lambda, and weight(1f) gives the
                    // four buttons equal width.
                    listOf("Send" to onNavigateToQuote, "Food" to onNavigateToFood, "Groceries" to onNavigateToGroceries, "Shop" to onNavigateToShop)
                        .forEach { (label, onClick) -> OutlinedButton(onClick = onClick, modifier = Modifier.weight(1f), contentPadding = PaddingValues(4.dp)) { Text(label) } }
                }
            }
            // Offers come before either order section. A card is tappable only when store_id is
            // non-null, and a null store_type is passed as an empty string.
            items(offers.value) { offer ->
                Card(Modifier.fillMaxWidth().clickable(enabled = offer.store_id != null) { onNavigateToStore(offer.store_type ?: "", offer.store_id ?: "") }) {
                    Column(Modifier.padding(16.dp)) {
                        OfferBadge(offer)
                        Text(offer.title, fontWeight = FontWeight.Bold)
                        Text(offer.description)
                    }
                }
            }
            // The acknowledgment header appears only when such orders exist, while the
            // active-orders header below is always shown.
            if (incomingOrders.value.isNotEmpty()) item { Text("Awaiting your acknowledgment", fontWeight = FontWeight.Bold) }
            items(incomingOrders.value) { order -> OrderSummaryCard(order) { onNavigateToAcknowledgment(order.id) } }
            // During a fetch the header reads "Active orders" even if the list is still empty, so
            // "No active orders" appears only once a load has finished with nothing.
            item { Text(if (activeOrders.value.isEmpty() && !isLoading.value) "No active orders" else "Active orders", fontWeight = FontWeight.Bold) }
            items(activeOrders.value) { order -> OrderSummaryCard(order) { onNavigateToOrderDetails(order.id) } }
        }
    }
    // The seen flag is stored before the dialog is hidden, so the tour stays closed on the next
    // visit.
    if (showTour.value) {
        WelcomeTourDialog(onFinished = {
            markWelcomeTourSeen(context, tourKey)
            showTour.value = false
        })
    }
}

/** One order as a card: its route and status; tapping opens it. */
@Composable
internal fun OrderSummaryCard(order: OrderDetailsResponse, onClick: () -> Unit) {
    // The whole card is the click target.
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp)) {
            // Missing addresses render as empty text, leaving only the arrow between them.
            Text("${order.pickup_address ?: ""} → ${order.delivery_address ?: ""}", fontWeight = FontWeight.SemiBold)
            // Underscores in the status become spaces, so A_B shows as A B.
            Text(order.status.replace('_', ' '), color = MaterialTheme.colorScheme.primary)
        }
    }
}
