/*
 * Revokes one staff member's corporate authorization through the API, shows a toast with the
 * outcome and, on success, refreshes the dashboard data. Any exception is caught and shown as a
 * toast through ErrorUtils.parseError, so it is never thrown to the caller.
 */
package com.ng.pikop.feature.order

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.CorporateDashboardData
import com.ng.pikop.core.network.CorporateOrder
import com.ng.pikop.core.network.CorporateStaff
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun revokeStaffAction(
    apiService: ApiService,
    target: CorporateStaff,
    context: Context,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    dashboardData: MutableState<CorporateDashboardData?>,
    staffList: MutableState<List<CorporateStaff>>,
    corporateOrders: MutableState<List<CorporateOrder>>,
    staffToRevoke: MutableState<CorporateStaff?>
) {
    try {
        // A null id is sent as 0 instead of skipping the call.
        apiService.removeCorporateStaff(target.id ?: 0)
        Toast.makeText(context, "Staff authorization revoked", Toast.LENGTH_SHORT).show()
        refreshCorporateDashboard(scope, apiService, isLoading, dashboardData, staffList, corporateOrders)
    } catch (e: Exception) {
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
    }
    // This runs after success and failure alike, clearing the pending target so no staff member
    // stays marked for revocation.
    staffToRevoke.value = null
}
