/*
 * Binds the session management destination to SessionManagementScreen, supplying only a back
 * callback that pops the navigation stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.SessionManagementScreen

class SessionManagementRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Remembered with the controller as key, so recompositions pass the same lambda.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        SessionManagementScreen(onBack = onBack)
    }
}
