/*
 * Chooses what the home tab shows based on the role. A role of exactly "FULFILLER" gets the
 * fulfiller dashboard, and every other role, including null, gets the customer home screen.
 * Neither screen receives a controller. Each one gets plain callbacks, and each callback builds a
 * route string and navigates on one of two controllers. Order, quote, KYC, insights and support
 * routes go through navController, while wallet, account and storefront routes go through
 * nestedNavController. Nulls are replaced with defaults only on the fulfiller side.
 */
package com.ng.pikop

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ng.pikop.feature.fulfiller.FulfillerDashboardScreen
import com.ng.pikop.feature.order.CustomerHomeScreen

@Composable
internal fun MainAppScaffoldHomeRoute(
    userRole: String?,
    userEmail: String?,
    kycStatus: String?,
    navController: NavHostController,
    nestedNavController: NavHostController,
    onCelebration: () -> Unit,
    userName: String?
) {
    // The comparison is case-sensitive, so any other spelling of the role falls through to the
    // customer branch.
    if (userRole == "FULFILLER") {
        val coreEmail: String = userEmail ?: ""
        // A missing KYC status is passed on as "NOT_STARTED" rather than null.
        val kyc: String = kycStatus ?: "NOT_STARTED"
        val toActiveOrder: (String) -> Unit = { orderId ->
            navController.navigate("active_order/$orderId")
        }
        val toWallet: () -> Unit = { nestedNavController.navigate("wallet") }
        val toKycUpload: () -> Unit = { navController.navigate("kyc_upload") }
        val toInsights: () -> Unit = { navController.navigate("insights") }
        val toAccount: () -> Unit = { nestedNavController.navigate("account") }
        // Arguments are positional, so their order must match the screen's parameter order, and
        // the trailing empty lambda gives that last callback no action.
        FulfillerDashboardScreen(
            coreEmail,
            kyc,
            toActiveOrder,
            toWallet,
            toKycUpload,
            toInsights,
            toAccount,
            onCelebration,
            {}
        )
    } else {
        val toQuote: () -> Unit = { navController.navigate("order_quote") }
        val toFood: () -> Unit = { nestedNavController.navigate("storefront_food") }
        val toGroceries: () -> Unit = { nestedNavController.navigate("storefront_groceries") }
        val toShop: () -> Unit = { nestedNavController.navigate("storefront_shop") }
        val toOrderDetails: (String) -> Unit = { orderId ->
            navController.navigate("track_order/$orderId")
        }
        val toAckView: (String) -> Unit = { orderId ->
            navController.navigate("order_acknowledgment/$orderId")
        }
        val toWalletFromHome: () -> Unit = { nestedNavController.navigate("wallet") }
        val toAccountFromHome: () -> Unit = { nestedNavController.navigate("account") }
        val toSupport: () -> Unit = { navController.navigate("support_hub") }
        val accountFromAck: () -> Unit = { nestedNavController.navigate("account") }

        // Rule: kitchen → food storefront for that merchant; anything else → that merchant's shop route
        val toStore: (String, String) -> Unit = { storeType, storeId ->
            if (storeType == "kitchen") {
                // Uri.encode escapes the id so characters such as & or = cannot break the
                // merchantId query argument; for example, a store id "a&b" is sent as "a%26b".
                nestedNavController.navigate("storefront_food?merchantId=${Uri.encode(storeId)}")
            } else {
                nestedNavController.navigate("storefront_shop?merchantId=${Uri.encode(storeId)}")
            }
        }
        // userEmail and userName are passed through unchanged, nulls included.
        CustomerHomeScreen(
            userEmail, userName, toQuote,
            toFood, toGroceries,
            toShop, toOrderDetails,
            toAckView, toWalletFromHome,
            toAccountFromHome, toSupport,
            accountFromAck, toStore
        )
    }
}
