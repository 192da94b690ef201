/*
 * Shows the account screen for the signed-in user and wires each of its menu actions to a
 * navigation route or to sign-out. All the values it needs come in through the constructor, and
 * Content only reads them. Most callbacks navigate straight to a fixed route. The mode switch and
 * the role action first pick a branch, and sign-out does async work before it navigates.
 */
package com.ng.pikop

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.feature.auth.AccountScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountRoute(
    private val userEmail: String,
    private val userName: String,
    private val userRole: String,
    private val referralCode: String,
    private val kycStatus: String,
    private val navController: NavHostController,
    private val isCorporateUser: Boolean,
    private val context: Context,
    private val accountKey: String,
    private val scope: CoroutineScope,
    private val tokenManager: TokenManager
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val onSupport: () -> Unit = { navController.navigate("support_hub") }
        // This is passed as onChat, so tapping chat on this screen does nothing.
        val onNoop: () -> Unit = { }
        val onProfileEdit: () -> Unit = { navController.navigate("profile_edit") }
        val onNotifications: () -> Unit = { navController.navigate("notifications_settings") }
        val onRecipients: () -> Unit = { navController.navigate("recipients_mgmt") }
        val onSavedAddresses: () -> Unit = { navController.navigate("saved_addresses") }
        val onSessions: () -> Unit = { navController.navigate("session_mgmt") }
        // Corporate users go back to personal mode; everyone else opens the corporate dashboard.
        val onSwitchMode: () -> Unit = {
        if (isCorporateUser) {
        // The corporate branch calls setPersonalMode with false before navigating, and popUpTo(0)
        // with inclusive empties the back stack so that main becomes the only entry.
        setPersonalMode(context, accountKey, false)
        navController.navigate("main") {
        popUpTo(0) { inclusive = true }
    }
    } else {
        navController.navigate("corporate_dashboard")
    }
    }
        val onGrowthRewards: () -> Unit = { navController.navigate("growth_rewards") }
        // A user whose role is exactly "MERCHANT" is sent to main, and any other role, including
        // an empty string or a different letter case, is sent to merchant_portal.
        val onRoleNavigate: () -> Unit = {
        if (userRole == "MERCHANT") {
        navController.navigate("main")
        } else {
        navController.navigate("merchant_portal")
    }
    }
        val onBusinessSetup: () -> Unit = { navController.navigate("merchant_business_setup") }
        val onTerms: () -> Unit = { navController.navigate("terms_viewer/false") }
        val onPrivacy: () -> Unit = { navController.navigate("privacy_policy") }
        val onKyc: () -> Unit = { navController.navigate("kyc_upload") }
        // This runs in the given scope rather than blocking the click, because clearTokens is
        // called inside a coroutine.
        val onSignOut: () -> Unit = {
        scope.launch {
        tokenManager.clearTokens()
        // Navigation waits until clearTokens has returned. Clearing the whole stack means Back
        // cannot reach the signed-in screens again.
        navController.navigate("user_type_selection") { popUpTo(0) { inclusive = true } }
    }
    }
        AccountScreen(
            appEmail = userEmail,
            appFullName = userName,
            userRole = userRole,
            referralCode = referralCode,
            kycStatus = kycStatus,
            onSupport = onSupport,
            onChat = onNoop,
            onProfileEdit = onProfileEdit,
            onNotifications = onNotifications,
            onRecipients = onRecipients,
            onSavedAddresses = onSavedAddresses,
            onSessions = onSessions,
            onSwitchMode = onSwitchMode,
            onGrowthRewards = onGrowthRewards,
            onRoleNavigate = onRoleNavigate,
            onBusinessSetup = onBusinessSetup,
            onTerms = onTerms,
            onPrivacy = onPrivacy,
            onKyc = onKyc,
            onSignOut = onSignOut
            )
    }
}
