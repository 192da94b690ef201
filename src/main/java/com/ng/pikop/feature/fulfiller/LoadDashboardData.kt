/*
 * Refreshes dashboard state in order (profile, wallet, orders, offers), writing each result into
 * caller-owned Compose states. Any exception is logged and skips the remaining fetches, but
 * earlier writes are kept; the loading flag is cleared in finally either way.
 */
package com.ng.pikop.feature.fulfiller

import android.util.Log
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.FulfillerOrderResponse
import com.ng.pikop.core.network.FulfillerProfileResponse
import com.ng.pikop.core.network.OfferResponse

suspend fun loadDashboardData(apiService: ApiService, onCelebration: () -> Unit, kycStatus: String, isLoading: MutableState<Boolean>, profileData: MutableState<FulfillerProfileResponse?>, isOnline: MutableState<Boolean>, walletBalance: MutableState<Double?>, history: MutableState<List<FulfillerOrderResponse>>, offers: MutableState<List<OfferResponse>>) {
    try {
        isLoading.value = true
        val profile = apiService.getFulfillerProfile()
        // Previous values, used to detect newly reached milestones
        val oldStreak = profileData.value?.current_streak_days ?: 0
        val oldCompletedCount = profileData.value?.stats?.total_completed ?: 0
        // Prefers the nested data payload and falls back to the response itself.
        profileData.value = profile.data ?: profile
        isOnline.value = profileData.value?.online_status == "ONLINE"
        val newStreak = profileData.value?.current_streak_days ?: 0
        val newCompletedCount = profileData.value?.stats?.total_completed ?: 0
        // At most one celebration fires per refresh. For example, a streak going from 6 to 7
        // fires, but 7 to 7 does not because oldStreak is already 7.
        if (newStreak == 7 && oldStreak < 7 || newStreak == 30 && oldStreak < 30) {
            onCelebration()
        } else if (newCompletedCount == 1 && oldCompletedCount == 0) {
            onCelebration()
        } else if (profileData.value?.kyc_status == "VERIFIED" && (kycStatus == "PENDING" || kycStatus == "NOT_STARTED")) {
            onCelebration()
        }
        val wallet = apiService.getWalletInfo()
        walletBalance.value = wallet.actualBalance
        history.value = apiService.getFulfillerOrders()
        offers.value = apiService.getOffers()
    } catch (e: Exception) {
        Log.e("DashboardRefresh", "Fetch failed: " + e.message)
    } finally {
        isLoading.value = false
    }
}
