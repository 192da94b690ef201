/*
 * Fetches the fulfiller profile once on entry and keeps only its stats, which feed the two totals
 * and the earnings trend card. The profile may wrap its content in data; that inner object is used
 * when present, otherwise the response itself. A failed call leaves the stats null and shows a
 * toast.
 */
package com.ng.pikop.feature.fulfiller

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.FulfillerStats

/** The fulfiller's earnings over the last days and totals, from the profile's stats. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsightsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Null until loaded or after a failure; every figure below then falls back to zero.
    val stats = remember { mutableStateOf<FulfillerStats?>(null) }
    // Keyed on Unit, so the profile is fetched once per entry and not on recomposition.
    LaunchedEffect(Unit) {
        try {
            val profile = ApiService.create(TokenManager(context)).getFulfillerProfile()
            stats.value = (profile.data ?: profile).stats
        } catch (e: Exception) {
            Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
        }
    }
    Scaffold(topBar = { TopAppBar(title = { Text("Insights") }, navigationIcon = { InsightsBackButton(onBack) }) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            Text("Completed deliveries: ${stats.value?.total_completed ?: 0}", style = MaterialTheme.typography.titleMedium)
            // Earnings print as a Double after the naira sign, so 12000 shows "₦12000.0".
            Text("Total earnings: \u20a6${stats.value?.total_earnings ?: 0.0}", style = MaterialTheme.typography.titleMedium)
            Text("Earnings trend", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.labelLarge)
            // The trend is drawn inside a fixed 220 dp card and receives the stats even while they
            // are null.
            Card(Modifier.fillMaxWidth().height(220.dp)) { InsightsEarningsTrend(stats.value) }
        }
    }
}
