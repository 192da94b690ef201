/*
 * Shows a fleet partner's dashboard, loaded once when the screen enters composition. It then shows
 * a spinner, an error, or a scrolling list of the profile, the mission and money stats, and each
 * fulfiller's class and online status. The load writes data and error. The body switches to the
 * list as soon as data is non-null, so error only shows while there is no data.
 */
package com.ng.pikop.feature.fleetpartner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.FleetDashboardData

/** The fleet partner's home: the fleet's profile, its stats and its fulfillers. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FleetPartnerDashboardScreen(onLogout: () -> Unit) {
    val context = LocalContext.current
    var data by remember { mutableStateOf<FleetDashboardData?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        try {
            // A fresh ApiService is built inside the effect; with Unit as the key, this happens
            // once per entry into composition.
            val response = ApiService.create(TokenManager(context)).getFleetPartnerDashboard()
            data = response.data
            // data is assigned before this check, so a response with success false but a body
            // still renders the list, because the body tests data before it looks at error.
            if (!response.success || response.data == null) error = "Fleet dashboard unavailable"
        } catch (e: Exception) {
            error = ErrorUtils.parseError(e)
        }
    }
    Scaffold(topBar = { TopAppBar(title = { Text("Fleet Dashboard") }, actions = { TextButton(onClick = onLogout) { Text("Log Out") } }) }) { padding ->
        val fleet = data
        // fleet is a local copy of data, so this null check smart-casts it for the list below,
        // which a delegated state property would not allow.
        if (fleet == null) {
            Column(Modifier.padding(padding).padding(16.dp)) {
                // With no data and no error the load is still running, so the spinner shows.
                if (error != null) Text(error!!, color = MaterialTheme.colorScheme.error) else CircularProgressIndicator()
            }
            // Returning from the Scaffold content lambda keeps the list from composing while there
            // is no data.
            return@Scaffold
        }
        LazyColumn(Modifier.padding(padding).fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                Text(fleet.profile.business_name, style = MaterialTheme.typography.headlineSmall)
                Text("Status: ${fleet.profile.status}")
            }
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text("Active missions: ${fleet.stats.total_active_missions}")
                        Text("Delivered missions: ${fleet.stats.delivered_missions}")
                        // Money uses grouping and two decimals, so 250000.0 shows as ₦250,000.00.
                        Text("Fleet volume: ₦${"%,.2f".format(fleet.stats.total_fleet_volume)}")
                        Text("Fleet earnings: ₦${"%,.2f".format(fleet.stats.fleet_earnings)}")
                    }
                }
            }
            item { Text("Fulfillers (${fleet.fulfillers.size})", style = MaterialTheme.typography.titleMedium) }
            items(fleet.fulfillers) { fulfiller ->
                Text("${fulfiller.primary_class ?: "fulfiller"}: ${fulfiller.online_status ?: "OFFLINE"}")
            }
        }
    }
}
