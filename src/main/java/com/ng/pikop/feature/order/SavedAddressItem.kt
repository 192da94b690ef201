/*
 * Renders one row of a saved-address list, chosen by index from a fixed list of saved addresses.
 * Each row is a white list item with headline, supporting and leading content built from that
 * address, followed by a faint divider. Tapping the row calls savedAddressClick with the coroutine
 * scope, camera position state, address and focus manager. Unlike the autocomplete row, it takes
 * no Places client or shared text state.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.maps.android.compose.CameraPositionState
import com.ng.pikop.core.network.SavedAddress

import kotlinx.coroutines.CoroutineScope

class SavedAddressItem(
    private val items: List<SavedAddress>,
    private val coroutineScope: CoroutineScope,
    private val cameraPositionState: CameraPositionState,
    private val focusManager: FocusManager,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
        val address = items[index]
        // The click lambda is remembered and keyed on scope, camera state, address and focus
        // manager, so it is rebuilt only when one of these changes.
        ListItem(
            headlineContent = { SavedAddressHeadline(address) },
            supportingContent = { SavedAddressSupporting(address) },
            leadingContent = { SavedAddressLeading(address) },
            colors = ListItemDefaults.colors(containerColor = Color.White),
            modifier = Modifier.clickable(
                onClick = remember(
                    coroutineScope,
                    cameraPositionState,
                    address,
                    focusManager,
                ) { savedAddressClick(coroutineScope, cameraPositionState, address, focusManager) },
            ),
        )
        // Same faint divider as the autocomplete rows, drawn under every row.
        HorizontalDivider(thickness = 0.5.dp, color = Color.LightGray.copy(alpha = 0.5f))
    }
}
