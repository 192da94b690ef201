/*
 * Supplies the composable content for the corporate business setup destination, handing its screen
 * a callback for when setup finishes.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.auth.CorporateBusinessSetupScreen

/**
 * The lambda ignores its back-stack entry; on completion it opens "main" and pops back to id 0
 * inclusively.
 */
internal fun corporateBusinessSetupDestination(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CorporateBusinessSetupScreen(
        { navController.navigate("main") { popUpTo(0) { inclusive = true } } }
    )
}
