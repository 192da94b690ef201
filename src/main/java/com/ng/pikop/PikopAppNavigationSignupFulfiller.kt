/*
 * Connects the fulfiller sign-up screen to navigation, giving it the route's category as its type
 * and sending a successful sign-up to email verification.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.SignupFulfillerScreen

internal class PikopAppNavigationSignupFulfiller constructor(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing argument bundle or category key falls back to RIDER.
        val category = backStackEntry.arguments?.getString("category") ?: "RIDER"
        SignupFulfillerScreen(
            type = category,
            onSignupSuccess = { email, userType ->
                navController.navigate("email_otp/$email/$userType")
            },
            onTermsClick = {
                navController.navigate("terms_viewer/true")
            },
            onPrivacyClick = {
                navController.navigate("privacy_policy")
            },
        )
    }
}
