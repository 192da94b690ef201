/*
 * Shows the general terms and conditions in the legal viewer with a fixed title and URL. Back pops
 * the stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.LegalViewerScreen

class PikopTermsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The title and URL match the non-fulfiller branch of the fulfiller terms destination, so
        // both routes show the same document.
        LegalViewerScreen(
            title = "Terms & Conditions",
            url = "https://api.legal-docs.example/legal/terms",
            onBackClick = { navController.popBackStack() },
        )
    }
}
