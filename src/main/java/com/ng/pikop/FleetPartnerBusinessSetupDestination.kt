/*
 * Supplies the composable content for the fleet partner business setup destination, handing its
 * screen a callback for when setup finishes.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.auth.FleetPartnerBusinessSetupScreen

/**
 * The lambda ignores its back-stack entry; on completion it opens "main" and pops back to id 0
 * inclusively.
 */
internal fun fleetPartnerBusinessSetupDestination(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FleetPartnerBusinessSetupScreen(
        { navController.navigate("main") { popUpTo(0) { inclusive = true } } }
    )
}
