/*
 * Tests the storefronts, cart and checkout inside one NavHost that is built by hand, with routes
 * shaped as the app names them. seed gives every test a signed-in customer, an empty cart and a
 * fixed set of merchants and items. open composes the graph from a chosen start route and keeps
 * the NavHostController in nav, so go can navigate from the test. The slug state feeds a
 * LaunchedEffect that resolves store deep links. Assertions read the screen text, the backend's
 * orders and call log, CartManager, and how often checkout fired its celebration callback.
 */
package com.ng.pikop

import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.ng.pikop.core.cart.CartManager
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.feature.commerce.CartScreen
import com.ng.pikop.feature.commerce.CommerceCheckoutScreen
import com.ng.pikop.feature.commerce.GroceryStorefrontScreen
import com.ng.pikop.feature.commerce.ShopStorefrontScreen
import com.ng.pikop.ui.theme.PikopTheme
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The storefronts, cart and checkout, joined as the main scaffold's nested graph joins them. */
@RunWith(RobolectricTestRunner::class)
class CommerceTest {
    // Effects run on the main thread as in the app (the test's own dispatcher resumes them on OkHttp's threads).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val backend = startBackend()
    /**
     * Set during composition in open; go and the checkout callbacks use it afterwards.
     */
    private lateinit var nav: NavHostController
    /**
     * Writing a slug here restarts the deep-link effect in open; null means no link.
     */
    private val slug = mutableStateOf<String?>(null)
    /**
     * Counts each call of checkout's celebration callback.
     */
    private var celebrations = 0

    @Before
    fun seed() {
        signIn(backend, "CUSTOMER")
        // CartManager keeps its items across tests, so the cart is emptied before each one.
        CartManager.clear()
        // The order of these adds sets items() indexes: 0 and 1 are the kitchen's, 2 is Fried
        // rice; the checkout test relies on this.
        val kitchen = backend.commerce.addMerchant("Mama Put", "kitchen")
        backend.commerce.addItem(kitchen, "Jollof rice", "Rice", 1500.0)
        backend.commerce.addItem(kitchen, "Egusi soup", "Soup", 2000.0)
        backend.commerce.addItem(backend.commerce.addMerchant("Bukka", "kitchen"), "Fried rice", "Rice", 1800.0)
        val grocer = backend.commerce.addMerchant("Fresh Mart", "grocery")
        backend.commerce.addItem(grocer, "Tomatoes", "Vegetables", 500.0)
        backend.commerce.addItem(grocer, "Rice bag", "Grains", 30000.0)
        backend.commerce.addItem(backend.commerce.addMerchant("Gadgets", "vendor"), "Phone case", "Accessories", 2500.0)
        backend.commerce.addItem(backend.commerce.addMerchant("Books", "vendor"), "Novel", "Books", 4000.0)
    }

    private fun open(start: String) {
        launchApp().onActivity { activity ->
            activity.setContent {
                PikopTheme {
                    nav = rememberNavController()
                    val context = LocalContext.current
                    // Keyed on the slug value, so each new slug cancels the old resolution and
                    // starts a new one.
                    LaunchedEffect(slug.value) { slug.value?.let { resolveDeepLinkStore(TokenManager(context), it, nav) } }
                    NavHost(nav, startDestination = start) {
                        composable("main") { Text("Main") }
                        // merchantId is an optional query argument, so a plain "storefront_food"
                        // route also matches.
                        composable("storefront_food?merchantId={merchantId}") { with(FoodStorefrontRoute(nav)) { Content(it) } }
                        composable("storefront_groceries") { GroceryStorefrontScreen(null, { nav.navigate("commerce_cart") }, {}) }
                        composable("storefront_shop?merchantId={merchantId}") {
                            ShopStorefrontScreen(it.arguments?.getString("merchantId"), { nav.navigate("commerce_cart") }, {})
                        }
                        // Checkout from the cart passes useCart=true; the single-item path leaves
                        // the default, false.
                        composable("commerce_cart") { CartScreen({ nav.navigate("commerce_checkout?useCart=true") }, { nav.popBackStack() }) }
                        composable(
                            "commerce_checkout?itemId={itemId}&itemType={itemType}&useCart={useCart}",
                            listOf(
                                navArgument("itemId") { defaultValue = "" },
                                navArgument("itemType") { defaultValue = "product" },
                                navArgument("useCart") { type = NavType.BoolType; defaultValue = false },
                            ),
                        ) { entry ->
                            val args = entry.arguments!!
                            CommerceCheckoutScreen(
                                args.getString("itemId")!!, args.getString("itemType")!!, nav, args.getBoolean("useCart"),
                                {
                                    // A placed order empties the cart and goes to main, and
                                    // popUpTo(0) with inclusive clears the whole back stack
                                    // beneath it.
                                    CartManager.clear()
                                    nav.navigate("main") { popUpTo(0) { inclusive = true } }
                                },
                                { celebrations++ },
                                { nav.popBackStack() },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Waits up to 15 s, longer than the auth tests, because the screens load data from the backend
     * over HTTP.
     */
    private fun waitFor(text: String) = compose.waitUntil(15000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * runOnIdle navigates on the main thread once composition is idle.
     */
    private fun go(route: String) = compose.runOnIdle { nav.navigate(route) }

    private fun shows(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).assertExists() }

    private fun hides(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).assertDoesNotExist() }

    @Test
    fun storefrontsShowTheirItemsByCategorySearchAndMerchant() {
        open("storefront_food")
        waitFor("Jollof rice")
        // Prices are shown with two decimals and grouped thousands: 1500.0 appears as ₦1,500.00.
        shows("Egusi soup", "Fried rice", "₦1,500.00")
        hides("Tomatoes", "Phone case")
        // The category chip filters the list down to that category.
        compose.onNodeWithText("Soup").performClick()
        shows("Egusi soup")
        hides("Jollof rice", "Fried rice")
        // "All" clears the category filter, so the search below runs over every food item.
        compose.onNodeWithText("All").performClick()
        compose.onNodeWithContentDescription("Search").performClick()
        // Lowercase "fried" still finds "Fried rice" and nothing else.
        compose.onNodeWithText("Search").performTextInput("fried")
        shows("Fried rice")
        hides("Jollof rice", "Egusi soup")

        go("storefront_groceries")
        waitFor("Tomatoes")
        compose.onNodeWithText("Grains").performClick()
        shows("Rice bag")
        hides("Tomatoes", "Jollof rice")

        // The gadgets merchant is found by its slug, made from its name "Gadgets".
        go("storefront_shop?merchantId=" + backend.merchants.merchants.values.first { it.slug() == "gadgets" }.id)
        waitFor("Phone case")
        hides("Novel")
    }

    @Test
    fun theCartFollowsAddsQuantitiesAndRemovals() {
        open("storefront_food")
        waitFor("Jollof rice")
        // Buttons follow the list order: index 0 is Jollof rice and index 1 is Egusi soup.
        val add = compose.onAllNodesWithText("Add to cart")
        add[0].performClick()
        add[0].performClick()
        add[1].performClick()
        // The badge counts quantities, not lines: 2 + 1 = 3.
        compose.onNodeWithContentDescription("Cart").assert(hasText("3"))

        compose.onNodeWithContentDescription("Cart").performClick()
        // Two Jollof at 1,500 plus one Egusi at 2,000 comes to 5,000.
        waitFor("Total: ₦5,000.00")
        shows("₦3,000.00", "Egusi soup")
        compose.onNodeWithContentDescription("More Egusi soup").performClick()
        // A second Egusi adds 2,000, making 7,000.
        shows("Total: ₦7,000.00")
        compose.onNodeWithContentDescription("Remove Jollof rice").performClick()
        // Removing the Jollof line takes off its 3,000, leaving 4,000.
        shows("Total: ₦4,000.00")
        hides("Jollof rice")
        compose.onNodeWithContentDescription("Fewer Egusi soup").performClick()
        // Going from two Egusi to one leaves 2,000.
        shows("Total: ₦2,000.00")

        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Jollof rice")
        // After going back, the storefront badge shows the one Egusi still in the cart.
        compose.onNodeWithContentDescription("Cart").assert(hasText("1"))
    }

    @Test
    fun checkoutOrdersTheCartOrOneItemThenReturnsToMain() {
        val items = backend.commerce.items()
        open("storefront_food")
        waitFor("Jollof rice")
        compose.onAllNodesWithText("Add to cart")[0].performClick()
        compose.onAllNodesWithText("Add to cart")[1].performClick()
        compose.onNodeWithContentDescription("Cart").performClick()
        compose.onNodeWithText("Checkout").performClick()
        waitFor("Place order")
        // One of each item: 1,500 + 2,000 = 3,500.
        shows("1 × Jollof rice", "Total: ₦3,500.00")
        compose.onNodeWithText("Place order").performClick()
        // Placing the order without an address is refused before anything reaches the backend.
        waitFor("A delivery address is required")
        compose.onNodeWithText("Delivery address").performTextInput("12 Allen Avenue, Ikeja")
        compose.onNodeWithText("Phone number").performTextInput("08031112222")
        compose.onNodeWithText("Place order").performClick()
        waitFor("Main")
        val order = backend.commerce.orders.single()
        assertEquals("12 Allen Avenue, Ikeja", order.delivery_address)
        assertEquals("08031112222", order.recipient_phone)
        // The order's items follow the order in which they were added to the cart.
        assertEquals(listOf(items[0].id, items[1].id), order.items.map { it["item_id"] })
        assertEquals(3500.0, order.total, 0.0)
        assertTrue(CartManager.items.isEmpty())
        assertEquals(1, celebrations)

        go("storefront_food")
        waitFor("Fried rice")
        // Tapping an item opens single-item checkout, bypassing the cart; no phone is typed this
        // time.
        compose.onNodeWithText("Fried rice").performClick()
        compose.onNodeWithText("Delivery address").performTextInput("3 Broad Street")
        compose.onNodeWithText("Place order").performClick()
        waitFor("Main")
        // The single-item order carries only the tapped item with quantity 1.
        assertEquals(listOf(mapOf("item_id" to items[2].id, "quantity" to 1)), backend.commerce.orders[1].items)
        assertEquals(2, celebrations)
    }

    @Test
    fun aStoreDeepLinkOpensThatMerchantsStorefront() {
        open("main")
        waitFor("Main")
        // The slug is written on the main thread while composition is idle, which triggers the
        // effect.
        compose.runOnIdle { slug.value = "gadgets" }
        waitFor("Phone case")
        hides("Novel")
        compose.runOnIdle { slug.value = "mama-put" }
        waitFor("Egusi soup")
        hides("Fried rice")
        compose.runOnIdle { slug.value = "nowhere" }
        // An unknown slug is answered 404: the failure is logged and the storefront stays.
        compose.waitUntil(15000) {
            compose.waitForIdle()
            ShadowLog.getLogsForTag("DeepLink").any { it.msg == "Store resolution failed" }
        }
        // The backend's call log shows the lookup was made for the unknown slug.
        assertTrue(backend.calls.contains("GET /api/merchants/slug/nowhere"))
        shows("Egusi soup")
    }
}
