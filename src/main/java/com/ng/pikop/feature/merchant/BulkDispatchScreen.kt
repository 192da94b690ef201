/*
 * Builds a batch of deliveries one at a time: each set of recipient details is sent to
 * quoteBulkMission, and the priced mission the backend returns is added to a snapshot list. That
 * list drives the rows, the running total and the bottom-bar summary. The screen and the summary
 * share three remembered states: missions, batchName and isSubmitting. submitBatchRequest later
 * sends the whole list as one BulkBatchRequest. Missions must be quoted into the list before they
 * can be submitted, and removing a row only edits the local list.
 */
package com.ng.pikop.feature.merchant

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.BulkBatchRequest
import com.ng.pikop.core.network.BulkOrderMission
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Several deliveries, each priced by the backend as it is added, sent as one batch. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BulkDispatchScreen(navController: NavHostController, onBack: () -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    // On the main thread, so the toasts and navigation that follow each answer run there.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Built once per composition from a fresh TokenManager for this context, so recompositions
    // reuse the same client.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // A snapshot list, so add, removeAt and clear recompose the rows, the dispatch count and the
    // total.
    val missions = remember { mutableStateListOf<BulkOrderMission>() }
    val batchName = remember { mutableStateOf("") }
    val isSubmitting = remember { mutableStateOf(false) }
    // The four inputs sit in one list so they can be cleared together after a quote. Their order
    // must match both the destructuring below and the label list used to draw them.
    val fields = remember { List(4) { mutableStateOf("") } }
    val (recipientName, recipientPhone, address, packageDescription) = fields
    // Recomputed on every recomposition. For example, fees of 1500.0 and 2500.5 give 4000.5.
    val totalCost = missions.sumOf { it.delivery_fee }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Bulk Dispatch") }, navigationIcon = { MerchantPortalBackButton(onBack) }) },
        bottomBar = { Card(Modifier.fillMaxWidth()) { BulkDispatchSummaryContent(scope, apiService, context, onClose, missions, totalCost, isSubmitting, batchName).invoke(this) } }
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                OutlinedTextField(batchName.value, { batchName.value = it }, Modifier.fillMaxWidth(), label = { Text("Batch Name") })
                // The index i ties each label to fields[i], so label 0 edits recipientName and
                // label 3 edits packageDescription.
                listOf("Recipient Name", "Recipient Phone", "Delivery Address", "Package Description").forEachIndexed { i, label ->
                    OutlinedTextField(fields[i].value, { fields[i].value = it }, Modifier.fillMaxWidth(), label = { Text(label) })
                }
                // Enabled only when the name, phone and address are not blank. The package
                // description may be left empty.
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            try {
                                // The mission stored is the one the backend returns, so its
                                // delivery_fee is the quoted price. The fields clear only after
                                // that succeeds, so a failed quote keeps the typed text for
                                // another try.
                                missions.add(apiService.quoteBulkMission(BulkOrderMission(recipientName.value, recipientPhone.value, address.value, packageDescription.value)))
                                fields.forEach { it.value = "" }
                            } catch (e: Exception) {
                                // On failure nothing is added, and the parsed error message is
                                // shown as a long toast.
                                Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = recipientName.value.isNotBlank() && recipientPhone.value.isNotBlank() && address.value.isNotBlank()
                ) { Text("Add Delivery") }
            }
            // Rows are looked up by index. The same list is passed both as the source to read and
            // as the list to remove from.
            items(missions.size, contentType = MissionContentType(missions)) { MissionItemContent(missions, missions).invoke(this, it) }
        }
    }
}

@Composable
fun BulkMissionItem(mission: BulkOrderMission, onRemove: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(mission.recipient_name)
                Text(mission.delivery_address)
                // "%,.2f" adds grouping and two decimals, so 1234.5 shows as "₦1,234.50".
                Text("₦${"%,.2f".format(mission.delivery_fee)}")
            }
            // The content description names the recipient, so each remove button is announced
            // separately.
            IconButton(onRemove) { Icon(Icons.Default.Close, "Remove ${mission.recipient_name}") }
        }
    }
}

@Composable
fun RowScope.BulkDispatchButtonLabel(missions: SnapshotStateList<BulkOrderMission>, isSubmittingState: MutableState<Boolean>) {
    // Shows a spinner while a submission runs and otherwise the row count, for example "Dispatch
    // 3".
    if (isSubmittingState.value) CircularProgressIndicator(Modifier.size(20.dp), Color.White) else Text("Dispatch ${missions.size}")
}

/** Sends the deliveries as one batch; on success the list empties and the screen closes. */
suspend fun submitBatchRequest(
    apiService: ApiService,
    missions: SnapshotStateList<BulkOrderMission>,
    context: Context,
    onSuccess: () -> Unit,
    isSubmittingState: MutableState<Boolean>,
    batchNameState: MutableState<String>
) {
    // Set before the request so the button label switches to the spinner, and reset in finally
    // whatever the outcome.
    isSubmittingState.value = true
    try {
        // toList() sends a copy, so changes to the state list during the request do not alter what
        // is sent.
        val batch = apiService.submitBatch(BulkBatchRequest(batchNameState.value, missions.toList()))
        Toast.makeText(context, "${batch.name} submitted", Toast.LENGTH_SHORT).show()
        // The list and the batch name are cleared only after the backend accepts the batch. A
        // failure keeps both so the user can retry.
        missions.clear()
        batchNameState.value = ""
        // Called last, after the local state has been reset.
        onSuccess()
    } catch (e: Exception) {
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
    } finally {
        isSubmittingState.value = false
    }
}
