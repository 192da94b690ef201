package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.CheckoutHelper
import com.ng.pikop.feature.order.PaymentWebView
import kotlinx.coroutines.CoroutineScope

internal class PaymentWebViewContent(private val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit>  {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(829705259, changed, -1, "com.ng.pikop.PikopAppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:682)")
        }
        // The url comes from CheckoutHelper.activeQuote, which the quote screen sets just before
        // navigating here. A null or blank url takes the else branch.
        val checkoutUrl = CheckoutHelper.activeQuote?.url
        if (!checkoutUrl.isNullOrBlank()) {
            {
                // The two branches use different group keys, so switching between them never
                // reuses the other branch's remembered slots.
                composer!!.startReplaceGroup(1658797504)
                composer!!.startReplaceGroup(1300438681)
                val invalid = composer!!.changedInstance(navController)
                var verifyValue = composer!!.rememberedValue()
                if (invalid || verifyValue === Composer.Companion.Empty) {
                    // The second argument is ignored. Popping "order_quote" inclusively removes
                    // the quote and this payment page, so back from the confirmation skips both.
                    verifyValue = { reference: String, _: Function1<*, *> ->
                        navController.navigate("confirm_payment/$reference") {
                            popUpTo("order_quote") { inclusive = true }
                        }
                        Unit
                    }
                    composer!!.updateRememberedValue(verifyValue)
                }
                composer!!.endReplaceGroup()
                composer!!.startReplaceGroup(1300446465)
                val backInvalid = composer!!.changedInstance(navController)
                var navigateBackValue = composer!!.rememberedValue()
                if (backInvalid || navigateBackValue === Composer.Companion.Empty) {
                    // This and the next callback each pop exactly one entry. Both leave the
                    // payment page and return to whatever preceded it.
                    navigateBackValue = {
                        navController.popBackStack()
                        Unit
                    }
                    composer!!.updateRememberedValue(navigateBackValue)
                }
                composer!!.endReplaceGroup()
                composer!!.startReplaceGroup(1300448481)
                val popInvalid = composer!!.changedInstance(navController)
                var popBackStackValue = composer!!.rememberedValue()
                if (popInvalid || popBackStackValue === Composer.Companion.Empty) {
                    popBackStackValue = {
                        navController.popBackStack()
                        Unit
                    }
                    composer!!.updateRememberedValue(popBackStackValue)
                }
                composer!!.endReplaceGroup()
                PaymentWebView(
                    checkoutUrl,
                    verifyValue as ((String, Function1<*, *>) -> Unit),
                    navigateBackValue as (() -> Unit),
                    popBackStackValue as (() -> Unit),
                    composer,
                    0
                )
                composer!!.endReplaceGroup()
            }()
        } else {
            {
                // Without a checkout URL, return to the main screen and clear the back stack.
                composer!!.startReplaceGroup(1658623842)
                val currentNavController = navController
                composer!!.startReplaceGroup(1300431179)
                val invalid = composer!!.changedInstance(currentNavController)
                var remembered = composer!!.rememberedValue()
                if (invalid || remembered === Composer.Companion.Empty) {
                    // Navigation runs inside an effect rather than directly during composition.
                    // Navigating mid-composition would change the back stack while this
                    // destination is still being drawn.
                    val block: suspend CoroutineScope.() -> Unit = {
                        currentNavController.navigate("main") {
                            popUpTo(0) { inclusive = true }
                        }
                    }
                    remembered = block
                    composer!!.updateRememberedValue(remembered)
                }
                composer!!.endReplaceGroup()
                // The key is the constant Unit, so the effect launches once while this branch
                // stays composed. A rebuilt block does not restart it.
                LaunchedEffect(
                    Unit,
                    (remembered as (suspend CoroutineScope.() -> Unit)),
                    composer,
                    6,
                )
                composer!!.endReplaceGroup()
                Unit
            }()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
