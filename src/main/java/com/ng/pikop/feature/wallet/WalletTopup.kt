package com.ng.pikop.feature.wallet

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService

internal suspend fun topupWallet(
    apiService: ApiService,
    amount: Double,
    context: Context,
    showTopupDialog: MutableState<Boolean>,
) {
    try {
        val res = apiService.initializeTopup(mapOf("amount" to amount))
        // A null authorization_url opens nothing but still closes the dialog; a URL no app can
        // handle throws and leaves it open.
        res.authorization_url?.let { url ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        showTopupDialog.value = false
    } catch (_: Exception) {
        // Failures are ignored; the dialog stays open
    }
}
