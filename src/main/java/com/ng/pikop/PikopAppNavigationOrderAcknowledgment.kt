/*
 * Renders the order acknowledgment screen for the order id from the back-stack entry's arguments
 * and maps its two actions onto the NavHostController: tracking returns to "main" with the stack
 * cleared, while continuing shopping pops only this entry.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.OrderAcknowledgmentScreen

/**
 * Keeps only the NavHostController that the callbacks built in invoke act on.
 */
internal class PikopAppNavigationOrderAcknowledgment(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
            // A missing "orderId" argument becomes an empty string.
            val orderId = backStackEntry.arguments?.getString("orderId") ?: ""

            OrderAcknowledgmentScreen(
                orderId         = orderId,
                onTrackOrder    = { 
                    navController.navigate("main") {
                        // Tracking resets to "main" with an empty back stack, while continuing
                        // shopping only pops this screen.
                        popUpTo(0) { inclusive = true }
                    }
                },
                onContinueShopping = { navController.popBackStack() },
            )
    }
}
