/*
 * Renders the active-order screen for the order id carried in the back-stack entry and turns its
 * three callbacks into navigation on the shared NavHostController. Leaving the order resets to
 * "main" with an empty stack, going back pops one entry, and chat opens "order_chat/" followed by
 * whatever id the screen hands to the callback.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.fulfiller.ActiveOrderScreen

/**
 * Holds only the NavHostController; each call to invoke renders the destination for one back-stack
 * entry.
 */
internal class PikopAppNavigationActiveOrder(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
            // A missing "orderId" argument becomes an empty string, which is passed on unchanged.
            val orderId = backStackEntry.arguments?.getString("orderId") ?: ""

            ActiveOrderScreen(
                orderId = orderId,
                onNavigateBack = {
                    navController.navigate("main") {
                        // Clears the whole stack so Back from "main" cannot reopen this order.
                        // onNavigateBackOnly pops a single entry instead.
                        popUpTo(0) { inclusive = true }
                    }
                },
                onNavigateBackOnly = { navController.popBackStack() },
                onNavigateToChat = { oid -> navController.navigate("order_chat/$oid") },
            )
    }
}
