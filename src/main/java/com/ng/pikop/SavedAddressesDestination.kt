/*
 * Shows the saved addresses screen and hands it the navigation controller itself, so the screen
 * can start its own navigation, while the back callback only pops the current entry off the stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.SavedAddressesScreen

/**
 * Saved addresses screen navigation destination
 */
class SavedAddressesDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        SavedAddressesScreen(
            navController = navController,
            onBack = { navController.popBackStack() },
        )
    }
}
