/*
 * Renders a row that shows whether the fulfiller is online and a switch that changes it. Toggling
 * launches a coroutine that marks loading, reports the new status to the server, and flips
 * isOnline only after that call succeeds. When going online, it also sends a state derived from
 * the current location through readAdminArea. The caller owns both MutableState values, so the
 * switch stays in step with its enabled rule and the loading flag.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.FulfillerStatusRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

@Composable
internal fun ColumnScope.OnlineStatusRow(
    coroutineScope: CoroutineScope,
    fusedLocationClient: FusedLocationProviderClient,
    context: Context,
    apiService: ApiService,
    kycStatus: String?,
    isOnline: MutableState<Boolean>,
    isStatusLoading: MutableState<Boolean>
) {

            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    if (isOnline.value) "You are Online"
                    else "You are Offline",
                    color = if (isOnline.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.titleMedium
                )
                // The handler is rebuilt only when one of these four keys changes, so recomposing
                // with the same services reuses one lambda.
                val onCheckedChange: (Boolean) -> Unit = remember(coroutineScope, fusedLocationClient, context, apiService) {
            { newStatus: Boolean ->
                val statusString = if (newStatus) "ONLINE" else "OFFLINE"
                coroutineScope.launch {
                    // This is set before any suspension, so the switch disables at once and a
                    // second tap cannot start an overlapping request.
                    isStatusLoading.value = true
                    try {
                        var state: String? = null

                        // Only going online reports where the fulfiller is; missing location permission is tolerated.
                        if (newStatus) {
                            try {
                                // await suspends until the location task completes, and rethrows
                                // its failure; a non-permission failure reaches the outer catch,
                                // so no status is sent.
                                val location = fusedLocationClient.getCurrentLocation(
                                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                                    null
                                ).await()
                                // readAdminArea runs on the IO dispatcher, keeping that work off
                                // the caller's dispatcher.
                                withContext(Dispatchers.IO) {
                                    state = readAdminArea(context, location)
                                }
                            } catch (e: SecurityException) {
                                // Without location permission, the status is still sent, just with
                                // a null state.
                                state = null
                            }
                        }

                        apiService.updateStatus(FulfillerStatusRequest(statusString, state = state))
                        // A failing updateStatus skips this line, so the switch keeps showing the
                        // last status the server accepted.
                        isOnline.value = newStatus
                    } catch (e: Exception) {
                        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
                    } finally {
                        // Runs on success and failure alike, re-enabling the switch.
                        isStatusLoading.value = false
                    }
                }
            }
        }
                Switch(
                    checked = isOnline.value,
                    onCheckedChange = onCheckedChange,
            enabled = !isStatusLoading.value && kycStatus == "VERIFIED"
                )
            }

}
