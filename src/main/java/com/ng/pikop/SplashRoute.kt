/*
 * Decides where to go when the splash screen finishes, based on the session state passed in.
 * Without an access token the user goes to user type selection. With one, a verified user goes to
 * main and an unverified user goes back to email verification with the stored email and role.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.SplashScreen

class SplashRoute(
    private val accessToken: State<String?>,
    private val isVerified: State<Boolean>,
    private val navController: NavHostController,
    private val userEmail: State<String?>,
    private val userRole: State<String?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The states are read when onContinue runs, so the values current at that moment decide
        // the route.
        SplashScreen(
            onContinue = {
                if (accessToken.value != null) {
                    if (isVerified.value) {
                        // Popping up to splash inclusively removes it, so going back cannot return
                        // to the splash.
                        navController.navigate("main") { popUpTo("splash") { inclusive = true } }
                    } else {
                        navController.navigate("email_otp/${userEmail.value}/${userRole.value}") { popUpTo("splash") { inclusive = true } }
                    }
                } else {
                    navController.navigate("user_type_selection") { popUpTo("splash") { inclusive = true } }
                }
            }
        )
    }
}
