/*
 * Chooses what the orders tab shows based on the role, with the same role test as the home route.
 * Exactly "FULFILLER" gets the fulfiller orders list, and any other role or null gets the customer
 * orders dashboard. Order details open through navController on a route that depends on the role:
 * active_order for fulfillers and track_order for customers. Back, account and wallet actions use
 * nestedNavController.
 */
package com.ng.pikop

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ng.pikop.feature.fulfiller.FulfillerOrdersScreen
import com.ng.pikop.feature.order.OrdersDashboardScreen

@Composable
internal fun MainAppScaffoldOrdersRoute(
    userRole: String?,
    nestedNavController: NavHostController,
    navController: NavHostController,
    userEmail: String?
) {
    if (userRole == "FULFILLER") {
        // Back pops the nested stack, not the outer one.
        val onNavigateBack: () -> Unit = { nestedNavController.popBackStack() }
        val onNavigateToDetails: (String) -> Unit = { orderId ->
            navController.navigate("active_order/$orderId")
        }
        FulfillerOrdersScreen(onNavigateBack, onNavigateToDetails)
    } else {
        // A missing email becomes an empty string for the customer dashboard.
        val customerEmail: String = userEmail ?: ""
        val onNavigateToQuote: () -> Unit = { navController.navigate("order_quote") }
        val onNavigateToDetails: (String) -> Unit = { orderId ->
            navController.navigate("track_order/$orderId")
        }
        val onNavigateToAccount: () -> Unit = { nestedNavController.navigate("account") }
        val onNavigateToWallet: () -> Unit = { nestedNavController.navigate("wallet") }
        val onNavigateToAccountAgain: () -> Unit = { nestedNavController.navigate("account") }
        // The final empty lambda leaves the dashboard's last callback with no action.
        OrdersDashboardScreen(
            customerEmail,
            onNavigateToQuote,
            onNavigateToDetails,
            onNavigateToAccount,
            onNavigateToWallet,
            onNavigateToAccountAgain,
            {}
        )
    }
}
