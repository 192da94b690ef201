/*
 * Shows the resolved address of a map picker with a confirm button. The address, state and
 * geocoding flag are caller-owned MutableState, so reading them here recomposes the panel when the
 * caller updates them. Confirming reports the address, the camera target's coordinates and the
 * state text to onAddressSelected.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.maps.android.compose.CameraPositionState

class MapAddressSearchColumnContent(
    private val title: String,
    private val onAddressSelected: (String, Double, Double, String) -> Unit,
    private val cameraPositionState: CameraPositionState,
    private val currentResolvedAddress: MutableState<String>,
    private val currentResolvedState: MutableState<String>,
    private val isGeocoding: MutableState<Boolean>
) {

    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The match ignores case, so a title such as "Set PICKUP point" gives "Confirm
            // Pickup", and any title without "pickup" falls back to "Confirm Delivery"; the result
            // heads the panel.
            val buttonText = if (title.lowercase().contains("pickup")) "Confirm Pickup" else "Confirm Delivery"
            
            Text(
                text = buttonText,
                style = MaterialTheme.typography.labelSmall,
                color = Color.Gray,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = currentResolvedAddress.value,
                style = MaterialTheme.typography.bodyLarge,
                color = Color.Black,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(16.dp))
            
            Button(
                onClick = remember(onAddressSelected, cameraPositionState) {
                    {
                        onAddressSelected(
                            currentResolvedAddress.value,
                            cameraPositionState.position.target.latitude,
                            cameraPositionState.position.target.longitude,
                            currentResolvedState.value
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = !isGeocoding.value,
                shape = MaterialTheme.shapes.medium
            ) {
                // Builds the label from the geocoding flag and calls it with the button's RowScope
                // as its argument.
                MapAddressSearchConfirmButtonLabel(isGeocoding)(this)
            }
        }
    }
}
