/*
 * Looks up an account holder's name from an account number and bank code through the API. It
 * writes the name into shared Compose state and shows a toast on failure. The busy flag is set
 * before the call and cleared in finally, so it tracks the whole request.
 */
package com.ng.pikop.feature.auth

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.Bank

internal suspend fun verifyBankAccount(
    apiService: ApiService,
    context: Context,
    isVerifyingBank: MutableState<Boolean>,
    accountNumber: MutableState<String>,
    selectedBank: MutableState<Bank?>,
    accountName: MutableState<String>
) {
    isVerifyingBank.value = true
    try {
        // selectedBank must be set before calling; a null bank makes !! throw, and the catch below
        // turns that into a toast.
        val response = apiService.resolveAccount(
            mapOf(
                "account_number" to accountNumber.value,
                "bank_code" to selectedBank.value!!.code
            )
        )
        // If the status is false or the data is missing, accountName keeps its previous value.
        if (response.status && response.data != null) {
            accountName.value = response.data.account_name
        } else {
            Toast.makeText(context, "Could not verify account", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        Toast.makeText(context, "Verification failed: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        isVerifyingBank.value = false
    }
}
