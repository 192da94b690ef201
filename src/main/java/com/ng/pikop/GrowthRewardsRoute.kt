/*
 * Shows GrowthRewardsScreen with a celebration callback bound to the CelebrationViewModel given at
 * construction and a back callback that pops the nav stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.growth.GrowthRewardsScreen
import com.ng.pikop.ui.components.CelebrationViewModel

class GrowthRewardsRoute(
    private val celebrationViewModel: CelebrationViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Remembered against the view model, so the screen receives the same lambda on each
        // recomposition.
        val onCelebrate = remember(celebrationViewModel) { { celebrationViewModel.trigger() } }
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        GrowthRewardsScreen(onCelebrate = onCelebrate, onBack = onBack)
    }
}
