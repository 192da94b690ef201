/*
 * Shows the forgot-password screen, whose only navigation is going back to the previous
 * destination by popping the shared back stack; neither invoke parameter is read.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.ForgotPasswordScreen

internal class PikopAppNavigationForgotPassword constructor(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ForgotPasswordScreen(
            onBackClick = { navController.popBackStack() },
        )
    }
}
