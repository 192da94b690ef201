/*
 * Builds the in-scaffold navigation host, whose routes are registered by a remembered graph
 * builder that captures the user's session values. Two controllers are kept apart:
 * nestedNavController moves between routes inside the scaffold (storefronts, cart, checkout,
 * history, wallet, withdrawal, account), while navController is the outer one, handed to some
 * screens and used to leave to "main" once an order is placed. Storefronts and the cart reach
 * checkout by building query-string routes, and the checkout destination reads those arguments
 * back, with defaults for any left out.
 */
package com.ng.pikop

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.feature.commerce.CartScreen
import com.ng.pikop.feature.commerce.CommerceCheckoutScreen
import com.ng.pikop.feature.commerce.GroceryStorefrontScreen
import com.ng.pikop.feature.commerce.ShopStorefrontScreen
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the session values and both controllers so that a scaffold content slot can call it with
 * only the padding.
 */
internal class MainAppScaffoldContent(
    private val nestedNavController: NavHostController,
    private val userRole: String,
    private val userEmail: String,
    private val kycStatus: String,
    private val navController: NavHostController,
    private val onCelebration: () -> Unit,
    private val userName: String,
    private val referralCode: String,
    private val isCorporateUser: Boolean,
    private val context: Context,
    private val accountKey: String,
    private val scope: CoroutineScope,
    private val tokenManager: TokenManager
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The graph builder is only recreated when one of its inputs changes
        val navGraph = remember(
            userRole, userEmail, kycStatus, navController, nestedNavController, onCelebration, userName,
            referralCode, isCorporateUser, context, accountKey, scope, tokenManager
        ) {
            MainNavGraph(userRole, userEmail, kycStatus, navController, nestedNavController, onCelebration, userName, referralCode, isCorporateUser, context, accountKey, scope, tokenManager)
        }
        // Starts at "home" and applies the scaffold padding so that every destination sits inside
        // the scaffold's bars.
        NavHost(navController = this.nestedNavController, startDestination = "home", modifier = Modifier.padding(padding), builder = navGraph)
    }

    /**
     * Implements Function1<NavGraphBuilder, Unit> so that an instance can be passed directly as
     * the NavHost builder and kept by remember as one object.
     */
    private class MainNavGraph(
        private val userRole: String,
        private val userEmail: String,
        private val kycStatus: String,
        private val navController: NavHostController,
        private val nestedNavController: NavHostController,
        private val onCelebration: () -> Unit,
        private val userName: String,
        private val referralCode: String,
        private val isCorporateUser: Boolean,
        private val context: Context,
        private val accountKey: String,
        private val scope: CoroutineScope,
        private val tokenManager: TokenManager
    ) : Function1<NavGraphBuilder, Unit> {
        override fun invoke(navGraphBuilder: NavGraphBuilder) {
            navGraphBuilder.composable("home") { MainAppScaffoldHomeRoute(userRole, userEmail, kycStatus, navController, nestedNavController, onCelebration, userName) }
            // merchantId is an optional query argument, so plain "storefront_food" also matches
            // this route.
            navGraphBuilder.composable("storefront_food?merchantId={merchantId}") { with(FoodStorefrontRoute(nestedNavController)) { Content(it) } }
            navGraphBuilder.composable("storefront_groceries") {
            GroceryStorefrontScreen(
                null,
                { 
                    nestedNavController.navigate("commerce_cart")
                },
                { item ->
                    nestedNavController.navigate("commerce_checkout?itemId=${android.net.Uri.encode(item.id)}&itemType=${android.net.Uri.encode(item.item_type ?: "groceries")}")
                }
            )
            }
            navGraphBuilder.composable("storefront_shop?merchantId={merchantId}") { backStackEntry ->
            val mId = backStackEntry.arguments?.getString("merchantId")
            ShopStorefrontScreen(
                mId,
                { 
                    nestedNavController.navigate("commerce_cart")
                },
                { item ->
                    nestedNavController.navigate("commerce_checkout?itemId=${android.net.Uri.encode(item.id)}&itemType=${android.net.Uri.encode(item.item_type ?: "product")}")
                }
            )
            }
            navGraphBuilder.composable("commerce_cart") {
            CartScreen(
                { 
                    // Only useCart is set, so checkout gets itemId "" and itemType "product" from
                    // the argument defaults.
                    nestedNavController.navigate("commerce_checkout?useCart=true")
                },
                { 
                    nestedNavController.popBackStack()
                }
            )
            }
            // All three query arguments have defaults, so the direct-item routes and the cart
            // route can each supply only the arguments they need.
            navGraphBuilder.composable(
                "commerce_checkout?itemId={itemId}&itemType={itemType}&useCart={useCart}",
                listOf(
                    navArgument("itemId") {
                        type = NavType.StringType
                        defaultValue = ""
                    },
                    navArgument("itemType") {
                        type = NavType.StringType
                        defaultValue = "product"
                    },
                    navArgument("useCart") {
                        type = NavType.BoolType
                        defaultValue = false
                    }
                )
            ) { backStackEntry ->
            val iId = backStackEntry.arguments?.getString("itemId") ?: ""
            val iType = backStackEntry.arguments?.getString("itemType") ?: "product"
            val uCart = backStackEntry.arguments?.getBoolean("useCart") ?: false
            CommerceCheckoutScreen(
                iId,
                iType,
                navController,
                uCart,
                {
                    // Order placed: empty the cart and go back to the main screen with a cleared back stack
                    com.ng.pikop.core.cart.CartManager.clear()
                    // The cart is cleared before navigating. popUpTo(0) with inclusive removes the
                    // whole outer back stack, so Back cannot return to checkout.
                    navController.navigate("main") {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onCelebration,
                {
                    // Back from checkout pops only the nested stack, returning to the cart or the
                    // storefront that opened it.
                    nestedNavController.popBackStack()
                }
            )
            }
            // Orders get both controllers, the nested one for moves inside the scaffold and the
            // outer one for screens beyond it.
            navGraphBuilder.composable("history") { MainAppScaffoldOrdersRoute(userRole, nestedNavController, navController, userEmail) }
            navGraphBuilder.composable("wallet") { MainAppScaffoldWalletRoute(nestedNavController, userRole) }
            navGraphBuilder.composable("withdrawal") { with(WithdrawalRoute(nestedNavController)) { Content(it) } }
            // Account is the only route given context, scope, tokenManager and accountKey, along
            // with the outer controller.
            navGraphBuilder.composable("account") { with(AccountRoute(userEmail, userName, userRole, referralCode, kycStatus, navController, isCorporateUser, context, accountKey, scope, tokenManager)) { Content(it) } }
        }
    }
}
