/*
 * Exercises the merchant's part of the app: home summary and sign-out, product listings, adding
 * and editing products, shop orders moving through preparation, server refusals, and bulk
 * dispatch. open launches the app, waits for the role picker, signs in a merchant and lets a hook
 * seed backend data for that merchant. It then replaces the content with a NavHost holding the
 * merchant's routes, with CelebrationOverlay over them. The celebration state is watched so tests
 * can count how many times it fired. The After hook closes the scenario that open created.
 */
package com.ng.pikop

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.CommerceOrderItem
import com.ng.pikop.core.network.CommerceOrderRequest
import com.ng.pikop.feature.merchant.MerchantAppScaffold
import com.ng.pikop.ui.components.CelebrationOverlay
import com.ng.pikop.ui.components.CelebrationViewModel
import com.ng.pikop.ui.theme.PikopTheme
import java.io.ByteArrayInputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Accounts
import stubs.BackendServer

@RunWith(RobolectricTestRunner::class)
class MerchantTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = startBackend()
    private lateinit var merchant: Accounts.User
    private lateinit var activity: MainActivity
    private var celebrations = 0
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Every test calls open, so scenario is always initialised by the time this runs.
     */
    @After
    fun close() = scenario.close()

    /**
     * Matches text as a substring, unlike the other files' helpers, so a line such as "2
     * deliveries · ₦3,000.00" can be matched in part.
     */
    private fun waitForText(text: String) = compose.waitUntil(10000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    private fun tab(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Finds the field by label alone and replaces its text, scrolling to it first.
     */
    private fun type(label: String, value: String) = compose.onNodeWithText(label).performScrollTo().performTextReplacement(value)

    /** Until the main scaffold lands: the merchant's destinations as PikopAppNavigation joins them, from [start]. */
    private fun open(start: String, before: () -> Unit = {}) {
        clearSession()
        scenario = launchApp()
        waitForText("How will you use Pikop?")
        // Signing in after the launch leaves the running activity showing the picker, until
        // setContent below swaps in the merchant graph.
        merchant = signIn(backend, "MERCHANT")
        // The hook runs only once merchant exists, so seeded data can be attached to that account.
        before()
        scenario.onActivity { a ->
            activity = a
            a.setContent {
                PikopTheme {
                    val navController = rememberNavController()
                    val celebrationViewModel: CelebrationViewModel = viewModel()
                    // Counts every change of isCelebrating to true, so each separate trigger adds
                    // one.
                    LaunchedEffect(Unit) { snapshotFlow { celebrationViewModel.isCelebrating }.collect { if (it) celebrations++ } }
                    NavHost(navController, start) {
                        composable("main") {
                            // The main scaffold gets the merchant's profile and a TokenManager,
                            // and its callback triggers the celebration.
                            MerchantAppScaffold(navController, merchant.email, merchant.full_name, merchant.role, TokenManager(a)) { celebrationViewModel.trigger() }
                        }
                        composable("merchant_portal") { MerchantPortalRoute(navController)(this, it) }
                        composable("add_edit_product/{merchantType}/{merchantId}?productId={productId}") { AddEditProductRoute(navController, celebrationViewModel)(this, it) }
                        composable("bulk_dispatch") { BulkDispatchRoute(navController)(this, it) }
                        // The sign-out destination shows only a marker text, which the home test
                        // waits for.
                        composable("user_type_selection") { Text("Signed out") }
                    }
                    CelebrationOverlay(celebrationViewModel)
                }
            }
        }
    }

    @Test
    fun homeShowsTheSummaryOpensThePortalAndSignsOut() {
        open("main") {
            // One delivered order at 5,000 and one open order at 3,000: sales count only the
            // delivered 5,000.
            backend.merchants.addOrder(merchant, "Jollof rice", 5000.0).addProperty("status", "DELIVERED")
            backend.merchants.addOrder(merchant, "Fried rice", 3000.0)
        }
        waitForText("Sales: ₦5,000.00")
        compose.onNodeWithText("Pending orders: 1 · Completed: 1").assertExists()
        click("Open Merchant Portal")
        waitForText("Listings")
        // Back pops the portal and returns to the merchant home.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Open Merchant Portal")
        compose.onNodeWithContentDescription("Sign out").performClick()
        waitForText("Signed out")
        // Signing out leaves no stored access token.
        assertNull(runBlocking { TokenManager(activity).getAccessToken().first() })
    }

    @Test
    fun listingsShowTheMerchantsProductsAndDeleteOne() {
        open("merchant_portal") {
            // A vendor product seeded straight into the backend as JSON, so the list has something
            // to show.
            backend.merchants.merchant(merchant).products.add(JsonParser.parseString(
                """{"id":"p1","merchant_type":"vendor","name":"Rice 5kg","price":9000,"category":"Groceries","stock_quantity":12,"unit":"bags"}""").asJsonObject)
        }
        tab("Listings")
        waitForText("Rice 5kg")
        // The row shows the formatted price together with the category, and the stock together
        // with its unit.
        compose.onNodeWithText("₦9,000.00 · Groceries").assertExists()
        compose.onNodeWithText("Stock: 12 bags").assertExists()
        compose.onNodeWithContentDescription("Delete Rice 5kg").performClick()
        compose.waitUntil(10000) { compose.onAllNodes(hasText("Rice 5kg")).fetchSemanticsNodes().isEmpty() }
        // Deleting calls the backend's vendor product route with the product id, and the product
        // is gone from the backend.
        assertTrue(backend.calls.contains("DELETE /merchant/vendor/products/p1"))
        assertTrue(backend.merchants.merchant(merchant).products.isEmpty())
    }

    @Test
    fun addAProductWithAGalleryPhotoThenEditIt() {
        open("merchant_portal")
        tab("Listings")
        click("Add Product")
        waitForText("Product Name")
        type("Price", "9000")
        // Save stays disabled while only the price is filled in.
        compose.onNodeWithText("Save Product").performScrollTo().assertIsNotEnabled()
        type("Product Name", "Rice 5kg")
        compose.onNodeWithText("Category").performClick()
        compose.onNodeWithText("Groceries").performClick()
        type("Stock Quantity", "12")
        type("Unit", "bags")
        val photo = Uri.parse("content://media/external/images/media/7")
        // The shadow content resolver returns three bytes for this URI, which is the photo the
        // upload reads.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(byteArrayOf(1, 2, 3)) }
        compose.onNodeWithText("Upload Photo").performScrollTo().performClick()
        // Upload starts an ACTION_GET_CONTENT picker, and its result is handed back as if the user
        // had picked the photo.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(photo))
        compose.onNodeWithText("Save Product").performScrollTo().performClick()
        waitForText("Stock: 12 bags")
        // A new product celebrates once.
        assertEquals(1, celebrations)
        val saved = backend.merchants.merchant(merchant).products.single()
        assertEquals("Rice 5kg", saved["name"].asString)
        assertEquals("Groceries", saved["category"].asString)
        // The backend stores the uploaded photo under its products upload path.
        assertTrue(saved["photo_url"].asString.startsWith("/uploads/products/"))

        compose.onNodeWithContentDescription("Edit Rice 5kg").performClick()
        waitForText("Edit Product")
        waitForText("Rice 5kg")
        type("Price", "9500")
        compose.onNodeWithText("Save Product").performScrollTo().performClick()
        waitForText("₦9,500.00 · Groceries")
        // Editing does not celebrate again; the count stays at 1.
        assertEquals(1, celebrations)
        assertEquals(9500.0, backend.merchants.merchant(merchant).products.single()["price"].asDouble, 0.0)
        // The edit is sent as a PUT on the existing product's id.
        assertTrue(backend.calls.any { it.startsWith("PUT /merchant/vendor/products/" + saved["id"].asString) })
    }

    @Test
    fun aPortalProductOrderedInTheShopIsPreparedThenReadyForPickup() {
        open("main")
        waitForText("Open Merchant Portal")
        click("Open Merchant Portal")
        tab("Listings")
        click("Add Product")
        type("Product Name", "Jollof rice")
        type("Price", "2100")
        compose.onNodeWithText("Save Product").performScrollTo().performClick()
        waitForText("₦2,100.00")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Open Merchant Portal")
        // A customer finds it in the shop and orders two.
        val customer = backend.accounts.add("bola@example.com", "CUSTOMER", "Bola", "0805", "pw")
        // Acting as the customer, the test finds exactly one product in the storefront: the one
        // just added.
        val item = backend.request(customer, "GET", "api/storefront/items?item_type=product")["data"].asJsonArray.single().asJsonObject
        assertEquals("Jollof rice", item["name"].asString)
        // The customer orders two units through the backend's commerce API.
        backend.request(customer, "POST", "api/commerce/orders", CommerceOrderRequest(listOf(CommerceOrderItem(item["id"].asString, "product", 2)), "3 Broad St", "0805"))
        click("Open Merchant Portal")
        tab("Orders")
        waitForText("2 × Jollof rice")
        click("Start Preparing")
        waitForText("Ready for Pickup")
        click("Ready for Pickup")
        waitForText("Awaiting pickup")
        // The call log has entries with the status body after "status "; CO-1 is the backend's id
        // for the first commerce order.
        val updates = backend.calls.filter { it.startsWith("PUT /merchant/orders/CO-1/status") }
        // Each step sends one status change, in order: PREPARING, then READY_FOR_PICKUP.
        assertEquals(listOf("""{"status":"PREPARING"}""", """{"status":"READY_FOR_PICKUP"}"""), updates.map { it.substringAfter("status ") })
    }

    @Test
    fun aStepTheServerRefusesIsShownAndTheOrderReloaded() {
        lateinit var order: JsonObject
        // A pending order seeded before the portal opens.
        open("merchant_portal") { order = backend.merchants.addOrder(merchant, "Fried rice", 3000.0) }
        tab("Orders")
        waitForText("Start Preparing")
        // Another device of the merchant's starts preparing it first.
        order.addProperty("status", "PREPARING")
        click("Start Preparing")
        // The server's refusal text is shown, and the reload offers the next step for the order's
        // real status.
        waitForText("Cannot move a PREPARING order to PREPARING")
        waitForText("Ready for Pickup")
    }

    @Test
    fun bulkDispatchSendsSeveralDeliveriesAsOneBatch() {
        open("merchant_portal")
        tab("Bulk")
        click("New Bulk Dispatch")
        type("Batch Name", "Friday run")
        // Each delivery added to the batch appears as "Dispatch N", where N counts the deliveries
        // added so far.
        for ((i, name) in listOf("Tola", "Musa").withIndex()) {
            type("Recipient Name", name)
            type("Recipient Phone", "0803111222")
            type("Delivery Address", "$name's address, Ikeja")
            compose.onNodeWithText("Add Delivery").performScrollTo().performClick()
            waitForText("Dispatch ${i + 1}")
        }
        // With two deliveries the batch total shows as ₦3,000.00.
        compose.onNodeWithText("₦3,000.00").assertExists()
        click("Dispatch 2")
        // Sending the batch leads to its summary line: the delivery count and the total.
        waitForText("2 deliveries · ₦3,000.00")
        compose.onNodeWithText("Friday run").assertExists()
        compose.onNodeWithText("PENDING").assertExists()
        // Exactly one batch POST, which carries both recipients.
        val sent = backend.calls.single { it.startsWith("POST /merchant/batches ") }
        assertTrue(sent.contains("Tola") && sent.contains("Musa"))
        assertFalse(backend.merchants.merchant(merchant).batches.isEmpty())
    }
}
