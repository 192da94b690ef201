/*
 * Shows one FAQ article: it takes the article id from the route arguments, and when the screen
 * asks to go back it pops the back stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.auth.FaqDetailScreen

internal class PikopAppNavigationFaqDetail constructor(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing argument bundle or key gives an empty id instead of a null.
        val articleId = backStackEntry.arguments?.getString("articleId") ?: ""
        FaqDetailScreen(
            articleId = articleId,
            onBackClick = { navController.popBackStack() },
        )
    }
}
