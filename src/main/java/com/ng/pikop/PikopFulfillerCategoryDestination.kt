/*
 * Shows the fulfiller category picker and sends the chosen category on to the fulfiller signup
 * route, or goes back on request.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.FulfillerCategorySelectionScreen

class PikopFulfillerCategoryDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        FulfillerCategorySelectionScreen(
            onCategorySelected = { categoryId ->
                navController.navigate("signup_fulfiller/$categoryId")
            },
            onBackClick = { navController.popBackStack() },
        )
    }
}
