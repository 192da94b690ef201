/*
 * Shows a row with the formatted batch total on the left and a submit button on the right, and
 * starts the batch submission when the button is pressed. The missions list and the submitting
 * flag are Compose state shared with the caller, and together they decide whether the button is
 * enabled. A click passes the constructor properties to submitBatch, which launches a coroutine in
 * the supplied scope that calls submitBatchRequest.
 */
package com.ng.pikop.feature.merchant

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.BulkOrderMission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Card content showing the batch total cost and the submit button. */
internal class BulkDispatchSummaryContent(
    private val scope: CoroutineScope,
    private val apiService: ApiService,
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val missions: SnapshotStateList<BulkOrderMission>,
    private val totalCost: Double,
    private val isSubmittingState: MutableState<Boolean>,
    private val batchNameState: MutableState<String>,
) {
    @Composable
    fun invoke(columnScope: ColumnScope): Unit {
        Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Text("Total Batch Cost", style = MaterialTheme.typography.labelSmall)
                    // The "%,.2f" pattern groups thousands and keeps two decimals, so 12500.5 is
                    // shown as ₦12,500.50; because the default locale is used, the separators can
                    // differ between devices.
                    Text(
                        text = "₦${"%,.2f".format(totalCost)}",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Black,
                        color = MaterialTheme.colorScheme.primary
                    )
                }

                // Reading missions and isSubmittingState.value here makes the button recompose
                // when either changes, so it is disabled while the list is empty or a submission
                // is marked as running.
                Button(
                    onClick = {
                        submitBatch(
                            scope,
                            apiService,
                            missions,
                            context,
                            onSuccess,
                            isSubmittingState,
                            batchNameState
                        )
                    },
                    enabled = missions.isNotEmpty() && !isSubmittingState.value,
                    shape = RoundedCornerShape(12.dp)
                ) {
                    // The label reads the same two states as the enabled check, so it changes
                    // together with the button's enabled state.
                    BulkDispatchButtonLabel(missions, isSubmittingState)
                }
            }
    }

    private fun submitBatch(
        scope: CoroutineScope,
        apiService: ApiService,
        missions: SnapshotStateList<BulkOrderMission>,
        context: Context,
        onSuccess: () -> Unit,
        isSubmittingState: MutableState<Boolean>,
        batchNameState: MutableState<String>
    ) {
        // launch returns at once, so onClick does not block the UI, and the submission is
        // cancelled whenever the scope is cancelled.
        scope.launch {
            // Both mutable states and onSuccess go to this call, so any write it makes to
            // isSubmittingState feeds straight back into the button's enabled check.
            submitBatchRequest(
                apiService,
                missions,
                context,
                onSuccess,
                isSubmittingState,
                batchNameState
            )
        }
    }
}
