/*
 * Shows the privacy policy in the shared legal viewer with a fixed title and URL. Back pops the
 * current entry off the stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.LegalViewerScreen

class PikopPrivacyPolicyDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // This is the same viewer the terms destinations use, and only the title and URL differ.
        LegalViewerScreen(
            title = "Privacy Policy",
            url = "https://api.legal-docs.example/legal/privacy",
            onBackClick = { navController.popBackStack() },
        )
    }
}
