/*
 * Shows the corporate signup screen and turns its callbacks into navigation, either on to email
 * verification or out to the terms or privacy pages.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.SignupCorporateScreen

class SignupCorporateRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Email and role are placed in the email_otp path, which EmailOtpRoute reads back as its
        // email and role arguments.
        SignupCorporateScreen(
            onNavigateToEmailOtp = { email, role ->
                navController.navigate("email_otp/$email/$role")
            },
            onNavigateToTerms = { navController.navigate("terms_viewer/false") },
            onNavigateToPrivacy = { navController.navigate("privacy_policy") }
        )
    }
}
