/*
 * Supplies two top-bar icon buttons. One switches the shared selected tab. The other runs the
 * dashboard fetch again, using the caller's scope, API service and shared state holders.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.MerchantDashboardData
import com.ng.pikop.core.network.MerchantProfile
import kotlinx.coroutines.CoroutineScope

/**
 * The loading, error, profile and dashboard holders are only passed through to fetchDashboard.
 * This composable reads none of them itself.
 */
@Composable
fun RowScope.MerchantPortalActions(
    scope: CoroutineScope,
    apiService: ApiService,
    onCelebration: () -> Unit,
    selectedTab: MutableIntState,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    merchantProfile: MutableState<MerchantProfile?>,
    dashboardData: MutableState<MerchantDashboardData?>
) {
    // Writes tab index 5 straight into the shared tab state.
    IconButton(onClick = { selectedTab.intValue = 5 }) { Icon(Icons.Default.Settings, null) }
    // Every tap starts a new fetchDashboard call with the same scope and holders.
    IconButton(onClick = { fetchDashboard(isLoading, errorMessage, scope, merchantProfile, dashboardData, apiService, onCelebration) }) {
        Icon(Icons.Default.Refresh, null) }
}
