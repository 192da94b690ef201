/*
 * Renders the insights screen for the navigation graph, wiring its back callback to popBackStack
 * so leaving the screen returns to the previous entry on the shared controller.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.fulfiller.InsightsScreen

/**
 * Insights screen navigation destination
 */
class InsightsDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        InsightsScreen(onBack = {
            navController.popBackStack()
        })
    }
}
