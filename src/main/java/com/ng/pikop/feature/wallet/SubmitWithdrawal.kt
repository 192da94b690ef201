package com.ng.pikop.feature.wallet

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.WithdrawalRequest

/**
 * Executes the submission of a withdrawal request.
 *
 * Logic:
 * - Determines the transaction method (INSTANT vs STANDARD) based on a hardcoded threshold.
 * - Shows success or error feedback via [Toast] messages.
 * - Triggers the provided [onSuccess] callback after backend confirmation.
 */
suspend fun submitWithdrawal(
    apiService: ApiService,
    numericAmount: Double,
    context: Context,
    onSuccess: () -> Unit,
    isSubmitting: MutableState<Boolean>,
) {
    isSubmitting.value = true
    try {
        // The bound is inclusive: 5000 goes INSTANT, 5000.01 goes STANDARD.
        val method = if (numericAmount <= 5000) "INSTANT" else "STANDARD"
        val req = WithdrawalRequest(amount = numericAmount, method = method)
        val response = apiService.requestWithdrawal(req)
        Toast.makeText(
            context,
            response.message ?: "Request Submitted",
            Toast.LENGTH_LONG
        ).show()
        // Reached only when the request returned without throwing; failures skip it and land in
        // the catch.
        onSuccess()
    } catch (e: Exception) {
        val msg = ErrorUtils.parseError(e)
        Toast.makeText(context, "Withdrawal Failed: $msg", Toast.LENGTH_LONG).show()
    } finally {
        // Runs after success, failure or cancellation, so the flag never stays stuck at true.
        isSubmitting.value = false
    }
}
