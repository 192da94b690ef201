/*
 * Renders the order tracking screen, seeding it with the order id from the back-stack entry's
 * arguments. Celebrations go to the shared CelebrationViewModel, and returning home resets
 * navigation to "main".
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.TrackOrderScreen
import com.ng.pikop.ui.components.CelebrationViewModel

/**
 * Both dependencies come from the caller; trigger runs on whichever CelebrationViewModel instance
 * it supplies.
 */
internal class PikopAppNavigationTrackOrder(
    private val celebrationViewModel: CelebrationViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
            // A missing "orderId" argument is passed as an empty string.
            val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
            // Going home clears the whole back stack, so Back cannot return to tracking.
            TrackOrderScreen(
                initialOrderId  = orderId,
                onCelebrate     = { celebrationViewModel.trigger() },
                onNavigateToHome = { navController.navigate("main") { popUpTo(0) { inclusive = true } } }
            )
    }
}
