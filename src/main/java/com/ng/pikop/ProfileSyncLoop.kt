/*
 * Keeps the saved session profile in step with the server by polling. Each pass fetches the user
 * profile, merges it with the current UI state, rewrites the stored tokens, then waits. The loop
 * ends only when no access token is stored, so clearing tokens stops it on its next pass.
 */
package com.ng.pikop

import android.util.Log
import androidx.compose.runtime.State
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

suspend fun runProfileSync(
    tokenManager: TokenManager,
    userId: State<String>,
    userEmail: State<String>,
    userRole: State<String>,
    isVerified: State<Boolean>,
    referralCode: State<String>
) {
    while (true) {
        val token = tokenManager.getAccessToken().first() ?: break
        try {
            val api = ApiService.create(tokenManager)
            val response = api.getUserProfile()
            // The old status is read before the save below, so a change can still be detected.
            val prevStatus = tokenManager.getKycStatus().first()
            if (response.kyc_status != prevStatus) {
                Log.d("PikopSync", "KYC Status Update detected: ${response.kyc_status}")
            }
            val refresh = tokenManager.getRefreshToken().first() ?: ""
            val email = userEmail.value ?: ""
            // The server role wins, then the UI role, then CUSTOMER.
            val role = response.role ?: userRole.value ?: "CUSTOMER"
            tokenManager.saveTokens(
                token, refresh, userId.value, email, role,
                response.full_name, response.phone,
                isVerified.value, referralCode.value, response.kyc_status
            )
        } catch (e: Exception) {
            // A failed pass is logged and skipped, and the delay still runs.
            Log.e("PikopSync", "Profile sync failed: ${e.message}")
        }
        // Poll less often once KYC is verified
        val status = tokenManager.getKycStatus().first()
        // Five minutes once VERIFIED, otherwise one minute. Status is read after the save, so a
        // new verification takes effect on this wait.
        delay(if (status == "VERIFIED") 300000L else 60000L)
    }
}
