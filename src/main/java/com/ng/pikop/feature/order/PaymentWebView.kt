package com.ng.pikop.feature.order

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The payment page in a WebView. When the page returns to its callback with a "reference" (or "trxref")
 * parameter, the payment is handed on for verification instead of loading the callback page.
 */
@SuppressLint("SetJavaScriptEnabled")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentWebView(url: String, onPaymentVerified: (String, Function1<*, *>) -> Unit, onBack: () -> Unit, onCancel: () -> Unit) {
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Payment") },
            navigationIcon = { BackButtonContent(onBack)() },
            actions = { TextButton(onClick = onCancel) { Text("Cancel") } }
        )
    }) { padding ->
        AndroidView(modifier = Modifier.fillMaxSize().padding(padding), factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val uri = request.url
                        val reference = uri.getQueryParameter("reference") ?: uri.getQueryParameter("trxref")
                        if (uri.path?.contains("callback") != true || reference.isNullOrBlank()) return false
                        onPaymentVerified(reference) { _: Any? -> }
                        return true
                    }
                }
                loadUrl(url)
            }
        })
    }
}
