/*
 * Loads one article by id on entry, and again whenever articleId changes, then shows its title in
 * the back bar and its body below. Until the load finishes, no body shows and the bar reads "Help
 * article". A failure leaves article null and shows the parsed error text instead.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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

/** One FAQ article from the backend; an empty or unknown id shows the backend's error. */
@Composable
fun FaqDetailScreen(articleId: String, onBackClick: () -> Unit) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    var article by remember { mutableStateOf<FaqArticle?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keying the effect on articleId restarts the load for a new id. The previous article and
    // error stay on screen until a new value replaces them.
    LaunchedEffect(articleId) {
        try { article = apiService.getFaqArticle(articleId) } catch (e: Exception) { error = ErrorUtils.parseError(e) }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        BackTitleBar(article?.title ?: "Help article", onBackClick)
        article?.let { Text(it.body, style = MaterialTheme.typography.bodyLarge) }
        // The error uses plain text, not the error colour the form screens use.
        error?.let { Text(it) }
    }
}
