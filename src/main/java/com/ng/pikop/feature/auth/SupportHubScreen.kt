/*
 * Shows the help page for one role: a button that starts a support chat, and a list of FAQ article
 * titles fetched for that role. Tapping an article hands its id to onFaqSelected, and the screen
 * never loads article bodies itself.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.FaqArticle

/** Help for the user's role: the FAQ articles from the backend, and a chat with support. */
@Composable
fun SupportHubScreen(userRole: String, onFaqSelected: (String) -> Unit, onStartChat: () -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    var articles by remember { mutableStateOf(emptyList<FaqArticle>()) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on userRole, so a new role cancels the old fetch and loads that role's articles. Until
    // a fetch succeeds the list stays empty. A failure fills error, and the text stays on screen
    // even if a later role loads.
    LaunchedEffect(userRole) {
        try { articles = apiService.getFaqArticles(userRole) } catch (e: Exception) { error = ErrorUtils.parseError(e) }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BackTitleBar("Help & support", onBack)
        Button(onClick = onStartChat, modifier = Modifier.fillMaxWidth()) { Text("Chat with support") }
        Text("Frequently asked questions", style = MaterialTheme.typography.titleMedium)
        // A plain forEach inside a scrolling Column composes every card at once rather than
        // lazily.
        articles.forEach { article ->
            Card(Modifier.fillMaxWidth().clickable { onFaqSelected(article.id) }) { Text(article.title, Modifier.padding(16.dp)) }
        }
        error?.let { Text(it) }
    }
}
