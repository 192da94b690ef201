/*
 * Shows the email verification screen for the address and role carried in the navigation entry,
 * then routes the user onward. After verification, a merchant, fleet partner or corporate account
 * goes to its own business setup screen and any other role goes to main, each time clearing the
 * whole back stack. Going back instead clears stored tokens and returns to user type selection.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.feature.auth.EmailOtpScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EmailOtpRoute(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val tokenManager: TokenManager,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val email = backStackEntry.arguments?.getString("email") ?: ""
        // A missing role counts as CUSTOMER, which matches no setup branch and so leads to main.
        val role = backStackEntry.arguments?.getString("role") ?: "CUSTOMER"
        EmailOtpScreen(
            email = email,
            onVerificationSuccess = {
                if (role == "MERCHANT") navController.navigate("merchant_business_setup") {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
                else if (role == "FLEET_PARTNER") navController.navigate("fleet_business_setup") {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
                else if (role == "CORPORATE") navController.navigate("corporate_business_setup") {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
                else navController.navigate("main") { popUpTo(0) { inclusive = true } }
            },
            onBack = {
                this.scope.launch {
                    // This runs in the class's coroutine scope, not the animation scope parameter,
                    // because logout suspends.
                    logoutToUserTypeSelection(
                        tokenManager,
                        navController
                    )
                }
            }
        )
    }
}
