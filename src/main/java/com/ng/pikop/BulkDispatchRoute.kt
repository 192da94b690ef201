/*
 * Connects the bulk dispatch destination to BulkDispatchScreen, passing the nav controller
 * straight through along with two callbacks.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.merchant.BulkDispatchScreen

class BulkDispatchRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Back and close both pop one entry, and each lambda is remembered per controller so
        // recomposition keeps the same instance.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onClose: () -> Unit = remember(navController) { { navController.popBackStack() } }
        BulkDispatchScreen(navController = navController, onBack = onBack, onClose = onClose)
    }
}
