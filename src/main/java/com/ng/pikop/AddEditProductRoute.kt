/*
 * Turns a back stack entry into an AddEditProductScreen call, reading merchant and product ids
 * from its arguments and wiring back, save and celebration callbacks to the held controller and
 * view model.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.merchant.AddEditProductScreen
import com.ng.pikop.ui.components.CelebrationViewModel

class AddEditProductRoute(
    private val navController: NavHostController,
    private val celebrationViewModel: CelebrationViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Missing arguments fall back: merchantType to "vendor" and merchantId to an empty string,
        // while productId stays null and is forwarded unchanged.
        val mType = backStackEntry.arguments?.getString("merchantType") ?: "vendor"
        val mId = backStackEntry.arguments?.getString("merchantId") ?: ""
        val pId = backStackEntry.arguments?.getString("productId")

        // Keyed on the controller, so recompositions reuse one lambda instance.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onCelebrate = remember(celebrationViewModel) { { celebrationViewModel.trigger() } }
        val onSaved: () -> Unit = remember(navController) { { navController.popBackStack() } }

        AddEditProductScreen(
            merchantType = mType,
            merchantId = mId,
            productId = pId,
            onBack = onBack,
            onCelebrate = onCelebrate,
            onSaved = onSaved
        )
    }
}
