package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.CheckoutHelper
import com.ng.pikop.feature.order.PaymentWebView

internal class PaymentWebViewContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The url comes from CheckoutHelper.activeQuote, which the quote screen sets just before
        // navigating here. A null or blank url takes the else branch.
        val checkoutUrl = CheckoutHelper.activeQuote?.url
        if (!checkoutUrl.isNullOrBlank()) {
            val onPaymentVerified = remember(navController) {
                // The second argument is ignored. Popping "order_quote" inclusively removes
                // the quote and this payment page, so back from the confirmation skips both.
                { reference: String, _: Function1<*, *> ->
                    navController.navigate("confirm_payment/$reference") {
                        popUpTo("order_quote") { inclusive = true }
                    }
                    Unit
                }
            }
            // This and the next callback each pop exactly one entry. Both leave the
            // payment page and return to whatever preceded it.
            val onBack = remember(navController) { { navController.popBackStack(); Unit } }
            val onCancel = remember(navController) { { navController.popBackStack(); Unit } }
            PaymentWebView(checkoutUrl, onPaymentVerified, onBack, onCancel)
        } else {
            // Without a checkout URL, return to the main screen and clear the back stack.
            // Navigation runs inside an effect rather than directly during composition.
            // Navigating mid-composition would change the back stack while this
            // destination is still being drawn. The key is the constant Unit, so the effect
            // launches once while this branch stays composed.
            LaunchedEffect(Unit) {
                navController.navigate("main") {
                    popUpTo(0) { inclusive = true }
                }
            }
        }
    }

}
