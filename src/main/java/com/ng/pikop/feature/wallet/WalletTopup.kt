/*
 * Starts a wallet top-up: it asks the API to initialize one for the amount, opens the returned
 * authorization URL, and then closes the dialog.
 */
package com.ng.pikop.feature.wallet

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.CancellationException

internal suspend fun topupWallet(
    apiService: ApiService,
    amount: Double,
    context: Context,
    showTopupDialog: MutableState<Boolean>,
) {
    try {
        val res = apiService.initializeTopup(mapOf("amount" to amount))
        // If no URL comes back, nothing opens but the dialog still closes. A failing startActivity
        // lands in the catch, so the dialog stays open.
        res.authorization_url?.let { url ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        showTopupDialog.value = false
    } catch (e: Exception) {
        // Cancellation is rethrown so coroutine cancellation propagates instead of showing a
        // toast.
        if (e is CancellationException) throw e
        // Failures are shown; the dialog stays open
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
    }
}
