/*
 * Shows the withdrawal screen inside the nested graph, with both exits leaving it the same way.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.wallet.WithdrawalScreen

class WithdrawalRoute(private val nestedNavController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Back and done each pop one entry, so finishing a withdrawal returns to whichever screen
        // opened it.
        val onBack: () -> Unit = { nestedNavController.popBackStack() }
        val onDone: () -> Unit = { nestedNavController.popBackStack() }
        WithdrawalScreen(
            onBack = onBack,
            onDone = onDone
            )
    }
}
