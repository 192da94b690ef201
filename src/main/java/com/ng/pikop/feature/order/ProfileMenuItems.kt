/*
 * Fills the overflow dropdown with up to two entries, one for each non-null callback: switching to
 * the personal dashboard and signing out. Each entry sets showMenu to false before running its
 * callback, so the menu is closed even when the callback navigates away.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.ProfileMenuItems(onSwitchToPersonal: (() -> Unit)?, onLogout: (() -> Unit)?, showMenu: MutableState<Boolean>) {
    if (onSwitchToPersonal != null) {
        val onClick = remember(onSwitchToPersonal) {
            {
                showMenu.value = false
                onSwitchToPersonal()
            }
        }
        DropdownMenuItem(text = { Text("Personal Dashboard") }, onClick = onClick)
    }
    // When both callbacks are null, nothing is emitted, and DashboardTopBarActions shows no menu
    // at all.
    if (onLogout != null) {
        val onClick = remember(onLogout) {
            {
                showMenu.value = false
                onLogout()
            }
        }
        DropdownMenuItem(text = { Text("Sign Out", color = MaterialTheme.colorScheme.error) }, onClick = onClick)
    }
}
