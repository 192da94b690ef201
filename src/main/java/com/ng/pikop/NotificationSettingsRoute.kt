/*
 * Binds the notification settings destination to NotificationSettingsScreen, whose only callback
 * pops the back stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.NotificationSettingsScreen

class NotificationSettingsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Remembered per controller, so recomposition hands the screen the same lambda instance.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        NotificationSettingsScreen(onBack = onBack)
    }
}
