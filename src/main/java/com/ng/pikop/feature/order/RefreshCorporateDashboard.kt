/*
 * Launches one coroutine that loads the corporate dashboard, then the staff list, then the orders,
 * writing each result into the caller's Compose states. isLoading stays true for the whole run.
 */
package com.ng.pikop.feature.order

import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.CorporateDashboardData
import com.ng.pikop.core.network.CorporateOrder
import com.ng.pikop.core.network.CorporateStaff
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Reloads the dashboard, staff and orders. A business that is not activated yet (404) leaves the
 * dashboard empty, which shows the activation prompt.
 */
fun refreshCorporateDashboard(
    scope: CoroutineScope,
    apiService: ApiService,
    isLoading: MutableState<Boolean>,
    dashboardData: MutableState<CorporateDashboardData?>,
    staffList: MutableState<List<CorporateStaff>>,
    corporateOrders: MutableState<List<CorporateOrder>>
) {
    scope.launch {
        isLoading.value = true
        try {
            // The three calls run one after another. If one throws, the states after it keep their
            // old values, because the catch blocks only ever touch dashboardData.
            dashboardData.value = apiService.getCorporateDashboard().data
            staffList.value = apiService.getCorporateStaff().data
            corporateOrders.value = apiService.getCorporateOrders().data
        } catch (e: HttpException) {
            // Only a 404 clears the dashboard. Other HTTP codes and other exceptions leave every
            // state as the last successful call left it.
            if (e.code() == 404) dashboardData.value = null
        } catch (_: Exception) {
        } finally {
            // Runs after success and after either caught failure, so the loading flag is cleared
            // in both cases.
            isLoading.value = false
        }
    }
}
