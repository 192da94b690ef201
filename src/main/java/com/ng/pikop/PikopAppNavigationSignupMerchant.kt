/*
 * Connects the merchant sign-up screen to navigation with the same targets as the customer flow:
 * email verification on success, the terms viewer with false, and the privacy route.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.SignupMerchantScreen

internal class PikopAppNavigationSignupMerchant constructor(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        SignupMerchantScreen(
            onSignupSuccess = { email, userType ->
                navController.navigate("email_otp/$email/$userType")
            },
            onTermsClick = {
                navController.navigate("terms_viewer/false")
            },
            onPrivacyClick = {
                navController.navigate("privacy_policy")
            },
        )
    }
}
