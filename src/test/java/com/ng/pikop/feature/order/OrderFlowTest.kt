/*
 * Tests the customer's order screens under Robolectric, against a backend that each test instance
 * starts, with the customer signed in while the class is constructed. show launches the app and
 * replaces its content. showOrderGraph builds a NavHost of order routes, so a test can start on
 * any route and read the back stack through nav. Data passes between screens through each back
 * stack entry's savedStateHandle and through CheckoutHelper.activeQuote, which the quote screen
 * fills and the payment screen reads. The tests cover home, map search with a shadowed Geocoder,
 * quoting with promo codes, the payment return, saved addresses and order history.
 */
package com.ng.pikop.feature.order

import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.MapAddressSearchDestination
import com.ng.pikop.OrderQuoteContent
import com.ng.pikop.PaymentConfirmationContent
import com.ng.pikop.PaymentWebViewContent
import com.ng.pikop.clearSession
import com.ng.pikop.launchApp
import com.ng.pikop.signIn
import com.ng.pikop.startBackend
import com.ng.pikop.ui.components.CelebrationViewModel
import com.ng.pikop.ui.theme.PikopTheme
import androidx.compose.runtime.mutableStateOf
import java.net.URL
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import stubs.BackendServer

@RunWith(RobolectricTestRunner::class)
class OrderFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = startBackend()
    /**
     * Assigned inside the composition in showOrderGraph, so route() and the runOnIdle blocks can
     * use it only after that graph has composed.
     */
    private lateinit var nav: NavHostController

    /** Starts the app with no session, signs the customer in, and shows [content] in the activity. */
    private fun show(content: @Composable () -> Unit) {
        val scenario = launchApp()
        scenario.onActivity { it.setContent { PikopTheme { content() } } }
    }

    /**
     * Declared after backend, and property initializers run in order, so backend already exists
     * here. Every test therefore starts with this customer signed in.
     */
    private val user = signIn(backend, "CUSTOMER")

    /** The order routes as PikopAppNavigation registers them, with plain stand-ins for the routes of other issues. */
    private fun showOrderGraph(start: String) = show {
        nav = rememberNavController()
        // A single CelebrationViewModel is shared by the quote and confirmation routes.
        val celebration = CelebrationViewModel()
        val empty = mutableStateOf<String?>(null)
        NavHost(nav, startDestination = start) {
            composable("main") { Text("main") }
            // The two string states give the quote screen the customer's email and name.
            composable("order_quote") { OrderQuoteContent(nav, celebration, mutableStateOf("ada@example.com"), mutableStateOf("Ada Obi"), empty)(this, it) }
            composable("map_address_search?title={title}&type={type}") { MapAddressSearchDestination(nav)(this, it) }
            composable("payment_webview") { PaymentWebViewContent(nav)(this, it) }
            composable("confirm_payment/{reference}") { PaymentConfirmationContent(nav, celebration)(this, it) }
            // Showing the orderId argument as text lets a test confirm which order tracking was
            // opened for.
            composable("track_order/{orderId}") { Text("tracking " + it.arguments?.getString("orderId")) }
        }
    }

    /**
     * Matches by substring, so a wait can key on part of a longer line.
     */
    private fun waitForText(text: String) = compose.waitUntil(10000) { ShadowLooper.idleMainLooper(); compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Null until the NavHost has a current entry.
     */
    private fun route() = nav.currentBackStackEntry?.destination?.route

    @Test
    fun customerHomeShowsOrdersAndOffersTheTourOnceAndNavigates() {
        backend.orders.addOffer("o1", "Free delivery Friday", "Your first order ships free", "NEW")
        val active = backend.orders.addOrder(user, "PENDING", "Yaba", "Ikeja")
        backend.orders.addOrder(user, "DELIVERED", "Lekki", "Ajah")
        val asked = mutableListOf<String>()
        show {
            // The positional callbacks record which action each tap chose; the seventh receives
            // the opened order's id.
            CustomerHomeScreen(user.email, user.full_name, { asked += "quote" }, {}, {}, {}, { asked += "order:$it" }, { asked += "ack:$it" },
                { asked += "wallet" }, { asked += "account" }, { asked += "support" }, {}, { t, id -> asked += "store:$t:$id" })
        }
        waitForText("Send anything across town")
        // Skipping the tour has to store that it was seen for this email.
        compose.onNodeWithText("Skip").performClick()
        assertTrue(welcomeTourSeen(ApplicationProvider.getApplicationContext(), user.email))
        waitForText("Yaba → Ikeja")
        compose.onNodeWithText("Hello, Ada").assertExists()
        waitForText("Free delivery Friday") // the offers come in their own call
        compose.onNodeWithText("NEW").assertExists()
        assertTrue(compose.onAllNodes(hasText("Lekki", substring = true)).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithContentDescription("Wallet").performClick()
        compose.onNodeWithText("Send").performClick()
        compose.onNodeWithText("Yaba → Ikeja").performScrollTo().performClick()
        // The taps happen in this order, so the list shows each tap reached its own callback once.
        assertEquals(listOf("wallet", "quote", "order:${active.id}"), asked)
        // Home fetched orders and offers in separate calls.
        assertTrue(backend.calls.containsAll(listOf("GET /orders", "GET /promos/offers")))
    }

    /** The device's geocoder, knowing one street. */
    @Implements(Geocoder::class)
    class YabaGeocoder {
        /**
         * Returns the same single address for any coordinates, so wherever the map rests, it
         * geocodes to this street.
         */
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).apply { setAddressLine(0, "Herbert Macaulay Way, Yaba"); adminArea = "Lagos" })
    }

    @Test
    @Config(shadows = [YabaGeocoder::class])
    fun mapSearchSuggestionConfirmsIntoThePreviousEntry() {
        // Points place search at the backend, which holds the one place added below.
        System.setProperty("pikop.places.url", backend.url())
        backend.orders.addPlace("p1", "Yaba Market", "Herbert Macaulay Way", 6.51, 3.37, "Lagos")
        backend.orders.addAddress(user, "Home", "12 Allen Avenue", 6.6, 3.35, "Lagos")
        showOrderGraph("main")
        // The title is URL-encoded as the route expects, and the search field shows it as its
        // label.
        compose.runOnIdle { nav.navigate("map_address_search?title=Set%20Delivery%20Point&type=delivery") }
        compose.onNodeWithText("Set Delivery Point").performTextInput("yaba")
        waitForText("Yaba Market")
        compose.onNodeWithText("Yaba Market").performClick()
        compose.waitUntil(10000) { // the map centre is reverse-geocoded once the camera has rested 400 ms
            ShadowLooper.idleMainLooper()
            // Each poll moves the clock 100 ms, so four polls cover the 400 ms rest.
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodes(hasText("Herbert Macaulay Way, Yaba")).fetchSemanticsNodes().isNotEmpty()
        }
        waitForText("Confirm Location") // the button's label is back once geocoding ends
        compose.onNodeWithText("Confirm Location").performClick()
        // Confirm popped back to main, whose savedStateHandle now holds the delivery_ results. The
        // latitude 6.51 is the chosen place's, while the address line came from the geocoder.
        compose.runOnIdle {
            val saved = nav.currentBackStackEntry!!.savedStateHandle
            assertEquals("main", route())
            assertEquals("Herbert Macaulay Way, Yaba", saved.get<String>("delivery_address"))
            assertEquals(6.51, saved.get<Double>("delivery_lat")!!, 1e-6)
            assertEquals("Lagos", saved.get<String>("delivery_state"))
        }
        // The saved addresses were fetched by the search screen too.
        assertTrue(backend.calls.contains("GET /addresses"))
    }

    @Test
    fun quoteWithPromoSubmitsTheOrderAndOpensPayment() {
        backend.orders.addPromo("SAVE10", "percent", 10.0)
        backend.orders.addPromo("FLAT2000", "fixed", 2000.0)
        CheckoutHelper.activeQuote = null
        showOrderGraph("order_quote")
        // The pickup_ and delivery_ keys are written into the quote entry's savedStateHandle, the
        // same keys map search returns, so the quote screen starts with both points set.
        compose.runOnIdle {
            val saved = nav.currentBackStackEntry!!.savedStateHandle
            listOf("pickup" to (6.5 to 3.3), "delivery" to (6.6 to 3.4)).forEach { (type, at) ->
                saved["${type}_lat"] = at.first; saved["${type}_lng"] = at.second; saved["${type}_state"] = "Lagos"; saved["${type}_address"] = "$type street"
            }
        }
        waitForText("delivery street")
        compose.onNodeWithText("Get Fare Quote").performScrollTo().performClick()
        waitForText("Order Summary")
        // Each recorded call reads like "POST /orders/quote {...}". The text after " {" gets its
        // brace back and is parsed as the JSON body.
        val quote = backend.gson.fromJson(backend.calls.first { it.startsWith("POST /orders/quote") }.substringAfter(" {").let { "{$it" }, Map::class.java)
        assertEquals("pickup street", quote["pickup_address"])
        // A fixed 2000 takes 2000 off the larger delivery fee, not the whole total.
        compose.onNodeWithText("Promo code").performScrollTo().performTextInput("flat2000")
        compose.onNodeWithText("Apply").performClick()
        waitForText("-₦2000.0")
        // Replaces the fixed code with the percent one.
        compose.onNodeWithText("Promo code").performTextReplacement("save10")
        compose.onNodeWithText("Apply").performClick()
        // The fixed discount's line has to disappear before the percent promo is checked.
        compose.waitUntil(10000) { ShadowLooper.idleMainLooper(); compose.onAllNodes(hasText("-₦2000.0")).fetchSemanticsNodes().isEmpty() }
        waitForText("Promo discount")
        compose.onNodeWithText("Pay & Deploy Mission").performScrollTo().performClick()
        compose.waitUntil(10000) { CheckoutHelper.activeQuote != null }
        val order = backend.orders.orders.single()
        val checkout = CheckoutHelper.activeQuote!!
        assertEquals(backend.url() + "pay/" + order.reference, checkout.url)
        assertEquals(order.total_amount, checkout.amount, 0.001)
        // SAVE10 leaves 90% of the delivery fee, which is the whole total; for example 3000.0
        // becomes 2700.0.
        assertEquals(order.delivery_fee * 0.9, order.total_amount, 0.001)
        // Payment opens only after activeQuote is set.
        compose.waitUntil(10000) { route() == "payment_webview" }
    }

    @Test
    fun paymentReturnLeadsToConfirmationAndTracking() {
        val order = backend.orders.addOrder(user, "AWAITING_PAYMENT", "Yaba", "Ikeja")
        // A prepared checkout for the unpaid order, so payment_webview can open without a quote
        // being made.
        CheckoutHelper.activeQuote = CheckoutHelper.CheckoutData(backend.url() + "pay/" + order.reference, "Q1", 1000.0, 1000.0, 0.0, 0.0, "",
            "Yaba", "Ikeja", "Bola", "0803", "INSTANT", null)
        showOrderGraph("order_quote")
        compose.runOnIdle { nav.navigate("payment_webview") }
        compose.waitForIdle()
        // nav.context is the activity, and findWebView searches its decor view for the WebView.
        val webView = compose.runOnIdle { findWebView(nav.context.let { (it as android.app.Activity).window.decorView }) }!!
        // The shadow records the last URL loaded, which has to be the checkout URL.
        assertEquals(CheckoutHelper.activeQuote!!.url, shadowOf(webView).lastLoadedUrl)
        // The user pays on the checkout page, which then returns to its callback with the reference.
        val paid = URL(backend.url() + "pay/" + order.reference + "/pay").readText()
        // The paid page carries its callback after "url=" up to the next quote mark, and that text
        // is parsed into a Uri.
        val callback = Uri.parse(Regex("url=([^\"]+)").find(paid)!!.groupValues[1])
        // The client's hook is called by hand with that callback, so the app's own handling of the
        // return URL runs.
        compose.runOnIdle { shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(callback)) }
        waitForText("Payment Successful")
        // The confirmation checked the reference with the backend.
        assertTrue(backend.calls.contains("GET /payments/verify/${order.reference}"))
        compose.onNodeWithText("Track Order").performClick()
        waitForText("tracking ${order.id}")
    }

    @Test
    fun anUnpaidReferenceShowsTheFailure() {
        val order = backend.orders.addOrder(user, "AWAITING_PAYMENT", "Yaba", "Ikeja")
        showOrderGraph("main")
        // Navigating straight to confirm_payment skips the webview, so this reference was never
        // paid.
        compose.runOnIdle { nav.navigate("confirm_payment/${order.reference}") }
        waitForText("Payment Failed")
        compose.onNodeWithText("Payment was not completed").assertExists()
        // A failed payment offers no tracking.
        assertTrue(compose.onAllNodes(hasText("Track Order")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun savedAddressesListAndDelete() {
        backend.orders.addAddress(user, "Home", "12 Allen Avenue", 6.6, 3.35, "Lagos")
        backend.orders.addAddress(user, "Office", "5 Broad Street", 6.45, 3.39, "Lagos")
        // The full app runs with the session stored at construction, so it opens on the customer's
        // home.
        launchApp()
        waitForText("Hello, Ada")
        compose.onNodeWithText("Account").performClick()
        compose.onNodeWithText("Saved addresses").performScrollTo().performClick()
        waitForText("12 Allen Avenue")
        // Each saved address has a delete button described by its label.
        compose.onNodeWithContentDescription("Delete Home").performClick()
        compose.waitUntil(10000) { // the reloaded list, without the deleted address
            ShadowLooper.idleMainLooper()
            compose.onAllNodes(hasText("12 Allen Avenue")).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodes(hasText("5 Broad Street")).fetchSemanticsNodes().isNotEmpty()
        }
        // Home was added first, so the backend gave it id 1.
        assertTrue(backend.calls.contains("DELETE /addresses/1"))
    }

    @Test
    fun orderHistoryByStatusOpensTracking() {
        backend.orders.addOrder(user, "PENDING", "Yaba", "Ikeja")
        val delivered = backend.orders.addOrder(user, "DELIVERED", "Lekki", "Ajah")
        val opened = mutableListOf<String>()
        // The second callback receives the opened order's id.
        show { OrdersDashboardScreen(user.email, {}, { opened += it }, {}, {}, {}, {}) }
        waitForText("Yaba → Ikeja")
        // The default tab hides delivered orders until the Delivered tab is picked.
        assertTrue(compose.onAllNodes(hasText("Lekki → Ajah")).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Delivered").performClick()
        compose.onNodeWithText("Lekki → Ajah").performClick()
        assertEquals(listOf(delivered.id), opened)
    }

    /**
     * Searches the view tree depth-first and returns the first WebView it finds, or null.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    /**
     * A main-frame GET with no redirect, gesture or headers, enough to hand the callback URL to
     * shouldOverrideUrlLoading.
     */
    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
