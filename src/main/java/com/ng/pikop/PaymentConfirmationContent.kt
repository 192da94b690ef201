/*
 * Shows the payment confirmation for the "reference" route argument and turns the screen's actions
 * into navigation. Tracking opens "track_order/<id>" on top of main when the id is non-blank. A
 * blank id is handled like going home, which clears the back stack with popUpTo(0) and opens main.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.PaymentConfirmationScreen
import com.ng.pikop.ui.components.CelebrationViewModel

internal class PaymentConfirmationContent(private val navController: NavHostController, private val celebrationViewModel: CelebrationViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or a missing "reference" key both become an empty reference
        // rather than null.
        val ref = backStackEntry.arguments?.getString("reference") ?: ""
        val onTrackOrder = remember(navController) {
            { orderId: String ->
                if (orderId.isNotBlank()) {
                    navController.navigate("track_order/$orderId") {
                        // The non-inclusive pop keeps main beneath the tracking screen, so
                        // pressing back from tracking lands on main.
                        popUpTo("main"){inclusive = false}
                    }
                } else {
                    navController.navigate("main") {
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
        }
        // Each callback has its own remembered slot, which is invalidated only by the
        // object it captures.
        val onCelebrate = remember(celebrationViewModel) { { celebrationViewModel.trigger() } }
        val onHome = remember(navController) {
            { _: String ->
                navController.navigate("main") {
                    popUpTo(0) { inclusive = true }
                }
            }
        }
        PaymentConfirmationScreen(
            ref,
            onTrackOrder,
            onCelebrate,
            onHome
        )
    }

}
