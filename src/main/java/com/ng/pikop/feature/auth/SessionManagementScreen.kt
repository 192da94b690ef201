/*
 * Lists the account's signed-in sessions and lets the user sign out any session except the current
 * one. The list is fetched once when the screen enters composition. A sign-out sends the revoke
 * request and then fetches the whole list again, so the rows always come from the server rather
 * than from a local removal. Both calls write any failure into one error text shown under the
 * list, and no later success in this screen clears that text.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.ng.pikop.core.network.DeviceSession
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.launch

/** The devices signed in to the account; any other device can be signed out. */
@Composable
fun SessionManagementScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val scope = rememberCoroutineScope()
    var sessions by remember { mutableStateOf(emptyList<DeviceSession>()) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so the fetch runs once per entry into composition and not on recomposition;
    // until it succeeds, or if it fails, the list stays empty.
    LaunchedEffect(Unit) {
        try { sessions = apiService.getSessions() } catch (e: Exception) { error = ErrorUtils.parseError(e) }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        BackTitleBar("Signed-in devices", onBack)
        sessions.forEach { session ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Session ${session.id}", Modifier.weight(1f))
                // The current session gets a label instead of a button, so this screen can never
                // revoke the session it runs on.
                if (session.current) {
                    Text("This device")
                } else {
                    TextButton(onClick = {
                        scope.launch {
                            try {
                                apiService.revokeSession(session.id)
                                // The list is fetched again only after the revoke succeeds; if
                                // revoke throws, the old rows stay and only the error appears.
                                sessions = apiService.getSessions()
                            } catch (e: Exception) {
                                error = ErrorUtils.parseError(e)
                            }
                        }
                    }) { Text("Sign out") }
                }
            }
        }
        error?.let { Text(it) }
    }
}
