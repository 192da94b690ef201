/*
 * Renders the order-quote destination by passing the user's stored details and three remembered
 * callbacks to OrderQuoteScreen. When the screen reports a ready quote, its callback packs the
 * values into a CheckoutHelper.CheckoutData, stores that in the shared CheckoutHelper.activeQuote,
 * and then opens "payment_webview". The other callbacks return to "main" or trigger the
 * celebration view model.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.CheckoutHelper
import com.ng.pikop.feature.order.OrderQuoteScreen
import com.ng.pikop.ui.components.CelebrationViewModel

internal class OrderQuoteContent(private val navController: NavHostController, private val celebrationViewModel: CelebrationViewModel, private val userEmail: State<String?>, private val userName: State<String?>, private val userPhone: State<String?>) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Null user details become empty strings, so the screen always receives non-null text.
        // Reading .value here also makes this content recompose when these State objects change.
        val email = userEmail.value ?: ""
        val name = userName.value ?: ""
        val phone = userPhone.value ?: ""
        val onBackToMain = remember(navController) {
            { orderId: String ->
                navController.navigate("main") {
                    // When "main" is already on the back stack, the inclusive pop removes that
                    // entry and everything above it. The navigate then leaves one fresh main entry
                    // on top instead of a duplicate.
                    popUpTo("main") { inclusive = true }
                }
            }
        }
        val onCelebrate = remember(celebrationViewModel) { { celebrationViewModel.trigger() } }
        // The lambda is remembered with navController as its key, so OrderQuoteScreen keeps
        // receiving the same instance until the controller itself changes.
        val onQuoteReady = remember(navController) {
            // This parameter list is positional and must match both OrderQuoteScreen's onQuoteReady type and the
            // CheckoutData constructor order. The four Doubles can be swapped without a compile
            // error, so amounts could silently land in the wrong fields.
            { _url: String, _quoteId: String, _amount: Double, _shippingCost: Double, _platformFees: Double, _totalProductValue: Double, _itemUrl: String, _pickupAddressSummary: String, _deliveryAddressSummary: String,
                _receiverName: String,
                _receiverPhone: String,
                _deliveryOptions: String?,
                _deliveryLocation: String? ->
                val checkoutData = CheckoutHelper.CheckoutData(
                    _url, _quoteId, _amount, _shippingCost,_platformFees,_totalProductValue,_itemUrl,
                    _pickupAddressSummary,_deliveryAddressSummary,
                    _receiverName,_receiverPhone,_deliveryOptions,_deliveryLocation
                )
                // The quote must be stored before navigating. PaymentWebViewContent reads
                // activeQuote.url and sends the user back to main when no URL is set.
                CheckoutHelper.activeQuote = checkoutData
                navController.navigate("payment_webview")
                Unit
            }
        }
        OrderQuoteScreen(
            navController,
            email,
            name,
            phone,
            onBackToMain,
            onCelebrate,
            onQuoteReady
        )
    }

}
