/*
 * Builds the wallet screen for any role, passing two flags derived from the role string.
 */
package com.ng.pikop

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ng.pikop.feature.wallet.WalletScreen

@Composable
internal fun MainAppScaffoldWalletRoute(
    nestedNavController: NavHostController,
    userRole: String?
) {
    val onNavigateBack: () -> Unit = { nestedNavController.popBackStack() }
    val isFulfiller = userRole == "FULFILLER"
    // "MERCHANT" sets only this flag and "FULFILLER" sets both, while any other role or null sets
    // neither.
    val isFulfillerOrMerchant = userRole == "FULFILLER" || userRole == "MERCHANT"
    // Withdrawal opens on the nested controller, the same one that back pops.
    val onWithdraw: () -> Unit = { nestedNavController.navigate("withdrawal") }
    WalletScreen(
        onNavigateBack,
        isFulfiller,
        isFulfillerOrMerchant,
        onWithdraw
    )
}
