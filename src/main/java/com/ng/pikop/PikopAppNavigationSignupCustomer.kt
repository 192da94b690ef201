/*
 * Connects the customer sign-up screen to navigation: a successful sign-up leads to email
 * verification with the address and user type, while the terms and privacy links open their own
 * routes.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.SignupCustomerScreen

internal class PikopAppNavigationSignupCustomer constructor(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        SignupCustomerScreen(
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
