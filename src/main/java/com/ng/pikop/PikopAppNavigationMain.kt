/*
 * Picks what the "main" destination shows from the signed-in user's role: merchants get
 * MerchantAppScaffold, fleet partners their dashboard, corporate users the corporate dashboard
 * until personal mode is switched on, and everyone else MainAppScaffold. Profile fields arrive as
 * Compose State objects owned by the caller, so a change in any of them recomposes this route and
 * can switch the screen. The personal-mode flag lives both in isPersonalMode/setPersonalMode and
 * in a remembered local state, and the corporate callbacks always write the two together. Every
 * logout clears the stored tokens first and then navigates.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.feature.fleetpartner.FleetPartnerDashboardScreen
import com.ng.pikop.feature.merchant.MerchantAppScaffold
import com.ng.pikop.feature.order.CorporateDashboardScreen
import com.ng.pikop.ui.components.CelebrationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Logout coroutines run on the scope passed in here, not on one created inside the composition.
 */
internal class PikopAppNavigationMain(
    private val navController: NavHostController,
    private val tokenManager: TokenManager,
    private val celebrationViewModel: CelebrationViewModel,
    private val scope: CoroutineScope,
    private val userIdDelegate: State<String?>,
    private val userRoleDelegate: State<String?>,
    private val userEmailDelegate: State<String?>,
    private val userNameDelegate: State<String?>,
    private val userPhoneDelegate: State<String?>,
    private val referralCodeDelegate: State<String?>,
    private val kycStatusDelegate: State<String?>,
) {
    /**
     * Everything is re-evaluated on each recomposition except isPersonal, which is remembered per
     * userId.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
            // Reading through delegates subscribes this composition to each state, so a new role
            // or profile value re-runs the branch choice below.
            val userId by userIdDelegate
            val userRole by userRoleDelegate
            val userEmail by userEmailDelegate
            val userName by userNameDelegate
            val userPhone by userPhoneDelegate
            val referralCode by referralCodeDelegate
            val kycStatus by kycStatusDelegate
            // The context is captured once for the personal-mode helpers used in remember and in
            // the corporate callbacks.
            val ctx = LocalContext.current
            // Keyed on userId, so the flag is read again when a different user signs in rather
            // than carrying over from the previous one.
            var isPersonal by remember(userId) { mutableStateOf(isPersonalMode(ctx, userId)) }
            
            // A null or unrecognised role falls through to the final branch and is shown
            // MainAppScaffold as a customer.
            if (userRole == "MERCHANT") {
                // Merchants get no phone, referral or KYC fields; a null email or name is passed
                // as an empty string.
                MerchantAppScaffold(
                    navController = navController,
                    userEmail = userEmail ?: "",
                    userName = userName ?: "",
                    userRole = userRole ?: "MERCHANT",
                    tokenManager = tokenManager,
                    onCelebrate = { celebrationViewModel.trigger() }
                )
            } else if (userRole == "FLEET_PARTNER") {
                // Fleet partners see this dashboard whatever the personal-mode flag says; its only
                // callback is logout.
                FleetPartnerDashboardScreen(
                    onLogout = {
                        scope.launch {
                            // Tokens are cleared before navigating, inside the same coroutine, so
                            // the next screen never sees the old session.
                            tokenManager.clearTokens()
                            navController.navigate("user_type_selection") {
                                // popUpTo(0) with inclusive clears the entire back stack, so Back
                                // cannot return to the dashboard after logout.
                                popUpTo(0) { inclusive = true }
                            }
                        }
                    }
                )
            } else if (userRole == "CORPORATE" && isPersonal == false) {
                // Shown to corporate users only while personal mode is off. Both callbacks also
                // set the local flag, so this composable recomposes straight into the personal
                // scaffold.
                CorporateDashboardScreen(
                    onSetupTeam = {
                        setPersonalMode(ctx, userId, true)
                        isPersonal = true
                    },
                    onNavigateToPersonal = {
                        setPersonalMode(ctx, userId, true)
                        isPersonal = true
                    },
                    onLogout = {
                        scope.launch {
                            tokenManager.clearTokens()
                            // Corporate and fleet partner logouts both go to the role picker;
                            // either way the whole stack is cleared first.
                            navController.navigate("user_type_selection") {
                                popUpTo(0) { inclusive = true }
                            }
                        }
                    }
                )
            } else {
                // Corporate users in personal mode arrive here with their role sent as "CUSTOMER"
                // and premiumAllowToggle true, which no other role gets; for example CORPORATE
                // with isPersonal true gives userRole "CUSTOMER" and premiumAllowToggle true,
                // while a null role gives "CUSTOMER" and false.
                MainAppScaffold(
                    navController         = navController,
                    userEmail             = userEmail ?: "",
                    userName              = userName ?: "",
                    userPhone             = userPhone ?: "",
                    userRole              = if (userRole == "CORPORATE") "CUSTOMER" else (userRole ?: "CUSTOMER"),
                    referralCode          = referralCode ?: "",
                    kycStatus             = kycStatus,
                    tokenManager          = tokenManager,
                    onCelebrate           = { celebrationViewModel.trigger() },
                    premiumAllowToggle    = userRole == "CORPORATE",
                    userId                = userId
                )
            }
    }
}
