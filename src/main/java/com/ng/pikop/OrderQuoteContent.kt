package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.CheckoutHelper
import com.ng.pikop.feature.order.OrderQuoteScreen
import com.ng.pikop.ui.components.CelebrationViewModel

internal class OrderQuoteContent(private val navController: NavHostController, private val celebrationViewModel: CelebrationViewModel, private val userEmail: State<String?>, private val userName: State<String?>, private val userPhone: State<String?>) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit>  {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(-1324324075, changed, -1, "com.ng.pikop.PikopAppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:639)")
        }
        // Missing profile values are passed as empty strings. Reading the State here makes this
        // destination recompose when they change.
        val email = userEmail.value ?: ""
        val name = userName.value ?: ""
        val phone = userPhone.value ?: ""
        composer!!.startReplaceGroup(1300363612)
        val invalid = composer.changedInstance(navController)
        var backToMainValue = composer.rememberedValue()
        if (invalid || backToMainValue === Composer.Companion.Empty) {
            // The orderId is unused. Popping "main" inclusively and pushing it again replaces the
            // home entry, and drops everything above it.
            backToMainValue = { orderId: String ->
                navController.navigate("main") {
                    popUpTo("main") { inclusive = true }
                }
            }
            composer.updateRememberedValue(backToMainValue)
        }
        val onBackToMain = backToMainValue as ((String) -> Unit)
        composer.endReplaceGroup()
        composer.startReplaceGroup(1300369539)
        // The lambda captures celebrationViewModel, so it is rebuilt only if that instance
        // changes.
        val celebrationInvalid = composer.changedInstance(celebrationViewModel)
        var celebrateValue = composer.rememberedValue()
        if (celebrationInvalid || celebrateValue === Composer.Companion.Empty) {
            celebrateValue = { celebrationViewModel.trigger() }
            composer.updateRememberedValue(celebrateValue)
        }
        val onCelebrate = celebrateValue as (() -> Unit)
        composer.endReplaceGroup()
        composer.startReplaceGroup(1300373512)
        val quoteInvalid = composer.changedInstance(navController)
        var quoteReadyValue = composer.rememberedValue()
        if (quoteInvalid || quoteReadyValue === Composer.Companion.Empty) {
            // This parameter list is positional and must match both the cast below and the
            // CheckoutData constructor order. The four Doubles can be swapped without a compile
            // error, so amounts could silently land in the wrong fields.
            quoteReadyValue = { _url: String, _quoteId: String, _amount: Double, _shippingCost: Double, _platformFees: Double, _totalProductValue: Double, _itemUrl: String, _pickupAddressSummary: String, _deliveryAddressSummary: String,
                _receiverName: String,
                _receiverPhone: String,
                _deliveryOptions: String?,
                _deliveryLocation: String? ->
                val checkoutData = CheckoutHelper.CheckoutData(
                    _url, _quoteId, _amount, _shippingCost,_platformFees,_totalProductValue,_itemUrl,
                    _pickupAddressSummary,_deliveryAddressSummary,
                    _receiverName,_receiverPhone,_deliveryOptions,_deliveryLocation
                )
                CheckoutHelper.activeQuote = checkoutData
                navController.navigate("payment_webview")
                Unit
            }
            composer.updateRememberedValue(quoteReadyValue)
        }
        // This is an unchecked cast. A lambda with a different arity would only fail when
        // OrderQuoteScreen calls it.
        val onQuoteReady = quoteReadyValue as ((String, String, Double, Double, Double, Double, String, String, String, String, String, String?, String?) -> Unit)
        composer.endReplaceGroup()
        OrderQuoteScreen(
            navController,
            email,
            name,
            phone,
            onBackToMain,
            onCelebrate,
            onQuoteReady,
            composer,
            0,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
