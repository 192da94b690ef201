/*
 * Sends an incident report for an order, tells the user the outcome with a toast, and then closes
 * the incident dialog.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.IncidentRequest

internal suspend fun reportIncident(
    apiService: ApiService,
    orderId: String,
    category: String,
    notes: String,
    resolution: String,
    severity: String,
    context: Context,
    onOrderCompleted: () -> Unit,
    showIncidentDialog: MutableState<Boolean>
) {
    try {
        apiService.fileIncident(orderId, IncidentRequest(
            category,
            notes,
            resolution,
            severity
        ))
        Toast.makeText(context, "Incident reported. Check status.", Toast.LENGTH_LONG).show()
        // onOrderCompleted runs only after the request returns without throwing.
        onOrderCompleted()
    } catch (e: Exception) {
        // ErrorUtils turns the exception into the message shown to the user.
        val errorMsg = ErrorUtils.parseError(e)
        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
    }
    // The dialog closes on both success and failure, so after a failed report the user has to open
    // it again to retry.
    showIncidentDialog.value = false
}
