/*
 * Hosts MerchantPortalScreen and turns its actions into navigation: adding or editing a product,
 * opening bulk dispatch, or popping back. Every callback is remembered against the controller, so
 * the screen gets stable lambdas.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.merchant.MerchantPortalScreen

class MerchantPortalRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Builds the path from the two values as given, so vendor and 42 give
        // add_edit_product/vendor/42.
        val onAddProduct = remember(navController) { { mType: String, mId: String -> navController.navigate("add_edit_product/$mType/$mId") } }
        // Same path plus a productId query, so vendor, 42 and 7 give
        // add_edit_product/vendor/42?productId=7.
        val onAddProductForMerchant = remember(navController) { { mType: String, mId: String, pId: String -> navController.navigate("add_edit_product/$mType/$mId?productId=$pId") } }
        val onBulkDispatch = remember(navController) { { navController.navigate("bulk_dispatch") } }
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

        MerchantPortalScreen(
            navController = navController,
            onAddProduct = onAddProduct,
            onAddProductForMerchant = onAddProductForMerchant,
            onBulkDispatch = onBulkDispatch,
            onBack = onBack
        )
    }
}
