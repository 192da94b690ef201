/*
 * Renders a padded panel telling the user the receiver is not responding, with an error-coloured
 * heading, a short explanation and two buttons side by side. Dispatch Anyway and Abort each launch
 * a coroutine in the caller's scope, passing the order id, context and refresh callback to
 * dispatchAnyway or abortRequest. Only Abort also receives onLeave. The work runs in that scope,
 * so its lifetime follows whoever owns the scope, not this composable.
 */
package com.ng.pikop.feature.order

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ng.pikop.core.network.ApiService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.ReceiverNotRespondingContent(
    coroutineScope: CoroutineScope,
    apiService: ApiService,
    orderId: String,
    context: Context,
    onRefresh: () -> Unit,
    onLeave: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      Text(
          text = "Receiver Not Responding",
          color = MaterialTheme.colorScheme.error,
          fontWeight = FontWeight.Bold
      )
      Text(
          text = "You can choose to proceed with dispatch anyway or abort this request.",
          style = MaterialTheme.typography.bodySmall
      )
      Spacer(modifier = Modifier.height(12.dp))
      Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.Top
      ) {
        // remember is keyed on every captured value, so the same lambda survives recompositions
        // and a new one is built only when one of those inputs changes; the button never calls
        // with an old order id or callback.
        val onDispatchAnyway: () -> Unit = remember(coroutineScope, apiService, orderId, context, onRefresh) {
          {
            coroutineScope.launch { dispatchAnyway(apiService, orderId, context, onRefresh) }
          }
        }
        // Equal weights split the row's width evenly between the two buttons, less the 8 dp gap.
        Button(
            onClick = onDispatchAnyway,
            modifier = Modifier.weight(1f)
        ) {
          Text("Dispatch Anyway")
        }
        // The keys include onLeave because this lambda also captures it.
        val onAbortRequest: () -> Unit =
            remember(coroutineScope, apiService, orderId, context, onRefresh, onLeave) {
              {
                coroutineScope.launch {
                    abortRequest(apiService, orderId, context, onRefresh, onLeave)
                }
              }
            }
        // The outlined style and red content set Abort apart from the filled Dispatch button.
        OutlinedButton(
            onClick = onAbortRequest,
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red)
        ) {
          Text("Abort")
        }
      }
    }
}
