package com.ng.pikop.feature.wallet

import android.util.Log
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.WalletTransaction

suspend fun fetchWallet(
    apiService: ApiService,
    isLoading: MutableState<Boolean>,
    balance: MutableState<Double>,
    pendingBalance: MutableState<Double>,
    storeCredit: MutableState<Double>,
    transactions: MutableState<List<WalletTransaction>>
) {
    isLoading.value = true
    try {
        val response = apiService.getWalletInfo()
        balance.value = response.actualBalance
        pendingBalance.value = response.actualPendingBalance
        storeCredit.value = response.actualStoreCredit
        transactions.value = response.actualTransactions

    } catch (e: Exception) {
        // Failure is only logged; any state not yet assigned keeps its earlier value.
        Log.e("WalletScreen", "Fetch wallet error: ${e.message}", e)
    }
    // Reached after success or a caught failure, so loading clears in either case.
    isLoading.value = false
}
