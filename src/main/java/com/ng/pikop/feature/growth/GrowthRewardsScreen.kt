/*
 * Loads the user's growth stats once on entry and shows them in a summary card and a referral card
 * that read the same state. showRedeemDialog is handed to the summary, and while it is true the
 * redeem dialog is shown. Confirming calls redeemPoints, whose answer replaces the stats, closes
 * the dialog and runs onCelebrate. A failed initial load is only logged and leaves the cards with
 * null stats. A failed redemption keeps the dialog open and shows the parsed error in a toast.
 */
package com.ng.pikop.feature.growth

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.GrowthStats
import kotlinx.coroutines.launch

/** Loyalty points with their redemption, and the referral code to share. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GrowthRewardsScreen(onCelebrate: () -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    // One client for the screen, remembered so the fetch and the redemption share it.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Tied to this composition, so a redemption still in flight is cancelled if the screen leaves.
    val scope = rememberCoroutineScope()
    // Null until the first load succeeds; a successful redemption replaces it with the server's
    // answer.
    val stats = remember { mutableStateOf<GrowthStats?>(null) }
    val showRedeemDialog = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        try {
            // Keyed on Unit, so it runs once per entry; errors go to the log, not to the screen.
            stats.value = apiService.getGrowthStats()
        } catch (e: Exception) {
            Log.e("GrowthRewards", "Fetch stats error: ${e.message}", e)
        }
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Rewards") }, navigationIcon = { BackArrowButton(onBack) }) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Card(Modifier.fillMaxWidth()) { GrowthSummaryContent(stats, showRedeemDialog) }
            Text("Your Referral Code", style = MaterialTheme.typography.titleMedium)
            Card(Modifier.fillMaxWidth()) { GrowthReferralRow(context, stats) }
        }
    }

    // Tapping outside or pressing Cancel only hides the dialog, and nothing is sent.
    if (showRedeemDialog.value) {
        AlertDialog(
            onDismissRequest = { showRedeemDialog.value = false },
            title = { Text("Redeem Points") },
            text = { Text("Turn 500 points into \u20a6250 store credit?") },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        try {
                            // The response replaces the stats, so both cards show the server's
                            // updated figures without a second fetch.
                            stats.value = apiService.redeemPoints()
                            // Closed and celebrated only after success; on failure the dialog
                            // stays open for another try.
                            showRedeemDialog.value = false
                            onCelebrate()
                        } catch (e: Exception) {
                            // ErrorUtils turns the exception into the message shown.
                            Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
                        }
                    }
                }) { Text("Redeem") }
            },
            dismissButton = { TextButton(onClick = { showRedeemDialog.value = false }) { Text("Cancel") } },
        )
    }
}
