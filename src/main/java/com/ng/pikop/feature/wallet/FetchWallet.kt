/*
 * Loads wallet data from the API into Compose state holders, raising a loading flag during the
 * request. On success it copies balance, pending balance, store credit and transactions from the
 * response; on other errors it logs and toasts a parsed message.
 */
package com.ng.pikop.feature.wallet

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.WalletTransaction
import kotlinx.coroutines.CancellationException

suspend fun fetchWallet(
    apiService: ApiService,
    isLoading: MutableState<Boolean>,
    balance: MutableState<Double>,
    pendingBalance: MutableState<Double>,
    storeCredit: MutableState<Double>,
    transactions: MutableState<List<WalletTransaction>>,
    context: Context
) {
    isLoading.value = true
    try {
        val response = apiService.getWalletInfo()
        balance.value = response.actualBalance
        pendingBalance.value = response.actualPendingBalance
        storeCredit.value = response.actualStoreCredit
        transactions.value = response.actualTransactions

    } catch (e: Exception) {
        // Coroutine cancellation is rethrown rather than reported as a fetch error.
        if (e is CancellationException) throw e
        // Failure is logged and shown; any state not yet assigned keeps its earlier value.
        Log.e("WalletScreen", "Fetch wallet error: ${e.message}", e)
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
    }
    // This is reached after success or a handled failure, so both paths clear the flag.
    isLoading.value = false
}
