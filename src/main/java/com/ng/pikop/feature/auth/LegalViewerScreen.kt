/*
 * A full-screen viewer: a top app bar with the title and a back arrow, and under it an Android
 * WebView that loads url.
 */
package com.ng.pikop.feature.auth

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** A legal document: its title over the page at url. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LegalViewerScreen(title: String, url: String, onBackClick: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } }
        )
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app. update loads only when the WebView's current url differs, so a
        // recomposition with the same url does not restart the page.
        AndroidView(
            factory = { context -> WebView(context).apply { webViewClient = WebViewClient() } },
            update = { if (it.url != url) it.loadUrl(url) },
            modifier = Modifier.fillMaxSize()
        )
    }
}
