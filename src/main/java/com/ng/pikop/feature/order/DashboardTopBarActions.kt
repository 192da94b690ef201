/*
 * Supplies the action icons for the corporate dashboard's top bar: a refresh button and, when
 * profile callbacks are given, an overflow menu. The caller owns every dashboard state and passes
 * it in, so the refresh writes into the same loading, dashboard, staff and order states the screen
 * reads. The menu's open flag is also a shared MutableState, which ProfileMenuItems clears before
 * it runs an action.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.CorporateDashboardData
import com.ng.pikop.core.network.CorporateOrder
import com.ng.pikop.core.network.CorporateStaff
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun RowScope.DashboardTopBarActions(
    scope: CoroutineScope,
    apiService: ApiService,
    onSwitchToPersonal: (() -> Unit)?,
    onLogout: (() -> Unit)?,
    isLoading: MutableState<Boolean>,
    dashboardData: MutableState<CorporateDashboardData?>,
    staffList: MutableState<List<CorporateStaff>>,
    corporateOrders: MutableState<List<CorporateOrder>>,
    showMenu: MutableState<Boolean>
) {
    // The lambda is keyed only on scope and apiService. The state holders are passed as objects
    // rather than as their values, so the refresh writes into them directly.
    val refresh = remember(scope, apiService) {
        { refreshCorporateDashboard(scope, apiService, isLoading, dashboardData, staffList, corporateOrders) }
    }
    IconButton(onClick = refresh) { Icon(Icons.Default.Refresh, contentDescription = "Refresh") }
    // The overflow menu is only shown when at least one of its entries is available
    if (onSwitchToPersonal != null || onLogout != null) {
        Box(contentAlignment = Alignment.TopStart) {
            // Opening and closing only change showMenu. DropdownMenu follows its expanded flag on
            // the next recomposition.
            val openMenu = remember { { showMenu.value = true } }
            IconButton(onClick = openMenu) { Icon(Icons.Default.MoreVert, contentDescription = "More") }
            val closeMenu = remember { { showMenu.value = false } }
            DropdownMenu(
                expanded = showMenu.value,
                onDismissRequest = closeMenu
            ) {
                ProfileMenuItems(onSwitchToPersonal, onLogout, showMenu)
            }
        }
    }
}
