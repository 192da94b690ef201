/*
 * Binds the recipient management destination to RecipientManagementScreen and gives it a single
 * back callback that pops one entry.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.order.RecipientManagementScreen

class RecipientManagementRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Keyed on the controller, so the lambda survives recomposition unchanged.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        RecipientManagementScreen(onBack = onBack)
    }
}
