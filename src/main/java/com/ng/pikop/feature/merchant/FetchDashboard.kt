/*
 * Starts a coroutine in the caller's scope that loads the merchant dashboard. It writes the
 * profile and the full data into the shared states, clears the error and keeps the loading flag up
 * for the whole call. A failure leaves the earlier profile and data in place and only sets the
 * message.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.MerchantDashboardData
import com.ng.pikop.core.network.MerchantProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Loads the merchant's dashboard (profile, listings, batches, totals); more completed orders than before celebrate. */
fun fetchDashboard(
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    scope: CoroutineScope,
    merchantProfile: MutableState<MerchantProfile?>,
    dashboardData: MutableState<MerchantDashboardData?>,
    apiService: ApiService,
    onCelebration: () -> Unit
) {
    scope.launch {
        isLoading.value = true
        try {
            val data = apiService.getMerchantDashboard()
            val before = dashboardData.value
            merchantProfile.value = data.profile
            dashboardData.value = data
            errorMessage.value = ""
            // before is null on the first load, so that load never celebrates. A rise from 4 to 5
            // completed orders does, and 5 to 5 does not.
            if (before != null && data.completed_orders > before.completed_orders) onCelebration()
        } catch (e: Exception) {
            errorMessage.value = ErrorUtils.parseError(e)
        } finally {
            isLoading.value = false
        }
    }
}
