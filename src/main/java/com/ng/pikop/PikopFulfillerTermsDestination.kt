/*
 * Shows the legal viewer with either the fulfiller-specific terms or the general terms. A string
 * navigation argument decides which one, and back pops the stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.LegalViewerScreen

class PikopFulfillerTermsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // toBoolean is true only for "true" in any letter case. "1", "yes", a missing argument or
        // a missing bundle all select the general terms.
        val showFulfillerTerms =
            backStackEntry.arguments
                ?.getString("showFulfillerTerms")
                ?.toBoolean() ?: false
        // The title and the URL are chosen from the same flag, so they always name the same
        // document.
        LegalViewerScreen(
            title = if (showFulfillerTerms) "Fulfiller Conduct Policy & Terms" else "Terms & Conditions",
            url =
                if (showFulfillerTerms) {
                    "https://api.legal-docs.example/legal/terms/fulfiller"
                } else {
                    "https://api.legal-docs.example/legal/terms"
                },
            onBackClick = { navController.popBackStack() },
        )
    }
}
