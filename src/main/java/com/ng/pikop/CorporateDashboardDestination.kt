/*
 * Shows the corporate dashboard screen as a navigation destination; its back action pops the
 * current entry off the navigation controller's back stack, returning to whichever screen opened
 * it.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.CorporateDashboardScreen

/**
 * Corporate dashboard navigation destination
 */
class CorporateDashboardDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        CorporateDashboardScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
