/*
 * Shows the profile edit screen. The only thing this destination supplies is back navigation,
 * which pops the current entry.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.ProfileEditScreen

class PikopProfileEditDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Nothing is read from the back stack entry, so the back callback is the only input
        // passed.
        ProfileEditScreen(
            onBackClick = { navController.popBackStack() },
        )
    }
}
