/*
 * Shows one chat thread and sends new messages into it, through either the order chat calls or the
 * conversation calls. A non-empty orderId selects the order chat and wins over conversationId;
 * otherwise conversationId is used, even when it is empty. Messages are fetched once per pair of
 * ids. Each sent message is appended locally from the server's reply instead of fetching again, so
 * messages from others arrive only when the ids change or the screen re-enters composition.
 */
package com.ng.pikop.feature.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import com.ng.pikop.core.network.ChatMessage
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.feature.auth.BackTitleBar
import kotlinx.coroutines.launch

/**
 * The chat of an order (orderId) or of a conversation such as support (conversationId); the user's own
 * messages ([currentUserId]) stand on the right.
 */
@Composable
fun ChatScreen(
    conversationId: String = "",
    orderId: String = "",
    currentUserId: Int,
    currentRole: String,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    val scope = rememberCoroutineScope()
    var messages by remember { mutableStateOf(emptyList<ChatMessage>()) }
    var draft by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // Example: orderId "42" with conversationId "7" loads and sends order 42's messages and titles
    // the screen "Order chat".
    val isOrderChat = orderId.isNotEmpty()
    // Keyed on both ids, so changing either one reloads the thread; a failed reload keeps the
    // previous list and shows the error.
    LaunchedEffect(conversationId, orderId) {
        try {
            messages = if (isOrderChat) apiService.getOrderMessages(orderId) else apiService.getConversationMessages(conversationId)
        } catch (e: Exception) {
            error = ErrorUtils.parseError(e)
        }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        BackTitleBar(if (isOrderChat) "Order chat" else "Support chat", onBackClick)
        Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
            messages.forEach { message ->
                val mine = message.sender_id == currentUserId
                Column(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
                    Card(colors = if (mine) CardDefaults.cardColors(MaterialTheme.colorScheme.primaryContainer) else CardDefaults.cardColors()) {
                        Text(message.text, Modifier.padding(12.dp))
                    }
                    if (!mine) Text(message.sender_role, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        error?.let { Text(it) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(draft, { draft = it }, Modifier.weight(1f), placeholder = { Text("Message") })
            // The button accepts only a non-blank draft, but the draft is sent untrimmed.
            Button(enabled = draft.isNotBlank(), onClick = {
                val body = mapOf("text" to draft, "sender_role" to currentRole)
                scope.launch {
                    try {
                        val sent = if (isOrderChat) apiService.sendOrderMessage(orderId, body) else apiService.sendConversationMessage(conversationId, body)
                        // The server's reply is appended as returned. The draft is cleared only on
                        // success, so a failed send keeps the text for another try.
                        messages = messages + sent
                        draft = ""
                    } catch (e: Exception) {
                        error = ErrorUtils.parseError(e)
                    }
                }
            }) { Text("Send") }
        }
    }
}
