/*
 * Builds the fulfiller's home screen from one set of remembered state holders created in
 * FulfillerDashboardScreen and passed down to the content, the footer and the data loader, so
 * every part reads and writes the same values. On first composition the dashboard data is fetched
 * through loadDashboardData. Alongside it, the device's current position is looked up and shown
 * under the name in the top bar. DashboardFooter combines the online status row, the KYC prompt,
 * and the wallet and completed-count figures. OrderCard, its two labelled wrappers and
 * IncomingOfferComponent each draw a single order or offer.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.android.gms.location.FusedLocationProviderClient
import com.ng.pikop.core.location.locationClient
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.FulfillerOrderResponse
import com.ng.pikop.core.network.FulfillerProfileResponse
import com.ng.pikop.core.network.OfferResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/** The operating city's centre, where the map starts until the agent's position is known. */
internal val defaultCityCenter = LatLng(6.5244, 3.3792)

/** The fulfiller's home: map, orders in progress, status and wallet, and incoming offers while online. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FulfillerDashboardScreen(
    userEmail: String,
    kycStatus: String,
    onNavigateToActiveOrder: (String) -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToKyc: () -> Unit,
    onNavigateToInsights: () -> Unit,
    onNavigateToAccount: () -> Unit,
    onCelebration: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onMore: () -> Unit,
) {
    val context = LocalContext.current
    // Actions show toasts, so they resume on the main thread.
    val coroutineScope = rememberCoroutineScope { Dispatchers.Main }
    // Remembered so the same client, built on a TokenManager for this context, serves every
    // recomposition and every action on the screen.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // One location client for the whole screen, used by the position lookup below and handed to
    // the content along with the rest of the state.
    val fusedLocationClient = remember { locationClient(context) }
    // Null until a position fix arrives; only then does the top bar show its coordinate line.
    val agentLocation = remember { mutableStateOf<LatLng?>(null) }
    // Filled only after a fix, from readAdminArea; while it is null the coordinates are shown
    // without an area suffix.
    val agentArea = remember { mutableStateOf<String?>(null) }
    // These holders go both to loadDashboardData and to the content, so a fetch and the UI see the
    // same values.
    val history = remember { mutableStateOf(listOf<FulfillerOrderResponse>()) }
    val profileData = remember { mutableStateOf<FulfillerProfileResponse?>(null) }
    val walletBalance = remember { mutableStateOf<Double?>(null) }
    // Starts false on each entry to the screen.
    val isOnline = remember { mutableStateOf(false) }
    val isStatusLoading = remember { mutableStateOf(false) }
    val offers = remember { mutableStateOf(listOf<OfferResponse>()) }
    val isLoading = remember { mutableStateOf(false) }

    // Returns the launched Job so a caller can wait on or cancel a refresh; each call starts a
    // separate load, and two quick calls run side by side.
    val fetchDashboardData: () -> Job = {
        coroutineScope.launch {
            loadDashboardData(apiService, onCelebration, kycStatus, isLoading, profileData, isOnline, walletBalance, history, offers)
        }
    }
    // Keyed on Unit, so the first fetch runs once when the screen enters composition and not on
    // recomposition; the returned disposable is what runs when the screen leaves.
    DisposableEffect(Unit) {
        fetchDashboardData()
        DashboardDisposable()
    }
    LaunchedEffect(Unit) {
        // Keyed on Unit as well, so the position is looked up once per entry to the screen.
        runResolveAgentLocation {
            try {
                // Asks for a balanced-power fix with no cancellation token; await suspends until
                // the task ends and throws if it fails, for example without location permission,
                // which lands in the catch below.
                val location = fusedLocationClient.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null).await()
                // getCurrentLocation can finish with no location, and then both location states
                // stay null.
                if (location != null) {
                    agentLocation.value = LatLng(location.latitude, location.longitude)
                    // The area lookup runs on the IO dispatcher so it does not block the main
                    // thread, and it is set after the coordinates, so the top bar can briefly show
                    // coordinates alone.
                    agentArea.value = withContext(Dispatchers.IO) { readAdminArea(context, location) }
                }
            } catch (_: Exception) {
                // Without permission or a fix the map stays on the city centre.
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        // Shows the profile's full name, falling back to the email passed in until
                        // the profile has loaded or when it has no name.
                        Text(profileData.value?.full_name ?: userEmail, style = MaterialTheme.typography.titleMedium)
                        agentLocation.value?.let {
                            // Coordinates are printed to four decimals, then the area after a
                            // middle dot when known; for example 6.123456, 3.98761 with area North
                            // shows "6.1235, 3.9876 · North".
                            Text(
                                "%.4f, %.4f".format(it.latitude, it.longitude) + (agentArea.value?.let { area -> " · $area" } ?: ""),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                },
                actions = {
                    IconButton(onClick = onNavigateToAccount) { Icon(Icons.Default.AccountCircle, contentDescription = "Account") }
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // The content builder returns a composable lambda that is invoked straight away; every
            // state holder and action above goes in, including fetchDashboardData, so the content
            // shares the same state and can start the same fetch.
            FulfillerDashboardScreenContent(
                defaultCityCenter, apiService, onNavigateToActiveOrder, kycStatus, onNavigateToKyc, onNavigateToWallet,
                onNavigateToInsights, coroutineScope, fusedLocationClient, context, fetchDashboardData, agentLocation,
                history, profileData, walletBalance, isOnline, isStatusLoading, offers, isLoading
            )()
        }
    }
}

/** Status switch, the KYC prompt while unverified, the wallet balance and the insights link. */
@Composable
internal fun DashboardFooter(
    profileData: FulfillerProfileResponse?,
    walletBalance: Double?,
    isOnline: MutableState<Boolean>,
    isStatusLoading: MutableState<Boolean>,
    kycStatus: String?,
    onGoToKyc: () -> Unit,
    onGoToWallet: () -> Unit,
    onGoToInsights: () -> Unit,
    coroutineScope: CoroutineScope,
    fusedLocationClient: FusedLocationProviderClient,
    context: Context,
    apiService: ApiService,
) {
    // Everything sits in one full-width card, in this order: the status row, then the KYC prompt
    // when needed, then the figures row.
    Card(Modifier.fillMaxWidth().padding(16.dp)) {
        Column {
            // The status row gets the KYC status, the location client and the API, and shares
            // isOnline and isStatusLoading with the dashboard.
            OnlineStatusRow(coroutineScope, fusedLocationClient, context, apiService, kycStatus, isOnline, isStatusLoading)
            // Any value other than exactly "VERIFIED", including null, keeps the prompt visible.
            if (kycStatus != "VERIFIED") {
                Column(Modifier.padding(horizontal = 16.dp)) {
                    Text("Complete your KYC verification to go online and receive offers.", color = MaterialTheme.colorScheme.error)
                    Button(onClick = onGoToKyc) { Text("Complete KYC") }
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The whole balance column acts as the wallet link, not just its text.
                Column(Modifier.clickable(onClick = onGoToWallet)) {
                    Text("Wallet balance", style = MaterialTheme.typography.labelMedium)
                    // A null balance, as before the first load, shows as 0.0 after the naira sign;
                    // values print as a Double, so 1500 shows "₦1500.0".
                    Text("\u20a6${walletBalance ?: 0.0}", fontWeight = FontWeight.Bold)
                }
                Column {
                    Text("Completed", style = MaterialTheme.typography.labelMedium)
                    // A null profile or null stats both show 0.
                    Text("${profileData?.stats?.total_completed ?: 0}", fontWeight = FontWeight.Bold)
                }
                TextButton(onClick = onGoToInsights) { Text("Insights") }
            }
        }
    }
}

/** The order in progress. */
@Composable
internal fun InProgressOrderItem(order: FulfillerOrderResponse, onClick: (String) -> Unit) =
    OrderCard("Order in progress", order, onClick)

/** The queued order, next after the one in progress. */
@Composable
internal fun QueuedOrderItem(order: FulfillerOrderResponse, onClick: (String) -> Unit) =
    OrderCard("Queued order", order, onClick)

/**
 * Card for one order under the given title. A tap anywhere on it passes order.id to onClick.
 * Missing addresses or status show as empty text, so a card with no pickup reads " → " followed by
 * the destination.
 */
@Composable
internal fun OrderCard(title: String, order: FulfillerOrderResponse, onClick: (String) -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clickable { onClick(order.id) }) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.labelMedium)
            Text("${order.pickup_address ?: ""} \u2192 ${order.delivery_address ?: ""}", fontWeight = FontWeight.Bold)
            Text(order.status ?: "", style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
internal fun EmptyState() {
    Text(
        "No offers right now. Stay online to receive new delivery requests.",
        Modifier.padding(24.dp),
        style = MaterialTheme.typography.bodyMedium
    )
}

/** One incoming offer with its route and pay, to accept or to refresh the list. */
@Composable
internal fun IncomingOfferComponent(offer: OfferResponse, onAccept: () -> Unit, onReset: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text("New delivery offer", style = MaterialTheme.typography.labelMedium)
            Text("${offer.pickup_address ?: ""} \u2192 ${offer.delivery_address ?: ""}", fontWeight = FontWeight.Bold)
            // A null amount shows as 0.0, and the amount prints as a Double, so 2500 shows
            // "₦2500.0".
            Text("\u20a6${offer.amount ?: 0.0}", color = MaterialTheme.colorScheme.primary)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both buttons only call back; accepting and refreshing are left to the callers.
                Button(onClick = onAccept) { Text("Accept") }
                OutlinedButton(onClick = onReset) { Text("Refresh") }
            }
        }
    }
}
