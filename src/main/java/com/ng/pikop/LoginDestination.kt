/*
 * Hosts the login screen and maps each of its outcomes to a route: success goes to main, a
 * required OTP goes to email verification with the email and role in the path, and the other links
 * open sign-up or password recovery.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.auth.LoginScreen

/**
 * Login screen navigation destination
 */
class LoginDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        LoginScreen(
            onLoginSuccess = { _ ->
                navController.navigate("main") {
                    // Removing login inclusively from the back stack means pressing back on main
                    // leaves main instead of showing the login form again.
                    popUpTo("login") { inclusive = true }
                }
            },
            onOtpRequired = { email, role ->
                navController.navigate("email_otp/$email/$role")
            },
            onSignUp = { navController.navigate("user_type_selection") },
            onForgotPassword = { navController.navigate("forgot_password") },
        )
    }
}
