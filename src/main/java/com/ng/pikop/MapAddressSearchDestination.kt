/*
 * Lets the user pick a location on a map and hands the result back to the screen that opened it
 * through that screen's saved state, under keys prefixed by the type argument, then pops back to
 * it.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.MapAddressSearchScreen

/**
 * Map address search navigation destination
 */
class MapAddressSearchDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val title = backStackEntry.arguments?.getString("title") ?: "Location"
        // With the default type the four values are stored as pickup_address, pickup_lat,
        // pickup_lng and pickup_state; another type value changes only the prefix, so one caller
        // can keep several locations apart.
        val type = backStackEntry.arguments?.getString("type") ?: "pickup"
        MapAddressSearchScreen(
            screenTitle = title,
            onBack = { navController.popBackStack() },
            onLocationSelected = { address, lat, lng, state ->
                navController.previousBackStackEntry?.savedStateHandle?.set("${type}_address", address)
                navController.previousBackStackEntry?.savedStateHandle?.set("${type}_lat", lat)
                navController.previousBackStackEntry?.savedStateHandle?.set("${type}_lng", lng)
                navController.previousBackStackEntry?.savedStateHandle?.set("${type}_state", state)
                navController.popBackStack()
            }
        )
    }
}
