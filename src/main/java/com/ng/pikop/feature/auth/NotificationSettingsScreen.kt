/*
 * Fetches the user's notification settings once, then draws a switch for each of three fixed keys.
 * Each toggle sends only the changed key to updateNotificationSettings and replaces the whole
 * local map with the backend's reply, so the switches show server values, not the raw tap. A
 * failed fetch or update shows the parsed message at the bottom.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.launch

/**
 * Rows follow this map's order. A key the backend does not return stays disabled, and a backend
 * key missing here gets no row.
 */
private val notificationLabels = mapOf(
    "order_updates" to "Order updates",
    "chat_messages" to "Chat messages",
    "promotions" to "Promotions and offers",
)

/** The user's notification preferences on the backend: one switch each, saved as it changes. */
@Composable
fun NotificationSettingsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val scope = rememberCoroutineScope()
    var settings by remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        try { settings = apiService.getNotificationSettings() } catch (e: Exception) { error = ErrorUtils.parseError(e) }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        BackTitleBar("Notification settings", onBack)
        notificationLabels.forEach { (key, label) ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(label, Modifier.weight(1f))
                // A key absent from settings, including every key before the first load, shows off
                // and disabled, so it cannot be toggled.
                Switch(
                    checked = settings[key] ?: false,
                    enabled = key in settings,
                    onCheckedChange = { checked ->
                        scope.launch {
                            // Each quick toggle launches its own request, and whichever reply
                            // arrives last sets the map. No code here clears error after a later
                            // success.
                            try { settings = apiService.updateNotificationSettings(mapOf(key to checked)) } catch (e: Exception) { error = ErrorUtils.parseError(e) }
                        }
                    },
                )
            }
        }
        error?.let { Text(it) }
    }
}
