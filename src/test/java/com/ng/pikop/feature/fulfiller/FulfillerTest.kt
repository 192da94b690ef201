/*
 * Drives the fulfiller screens directly. Each screen is set as the content of one MainActivity,
 * launched on first use, and talks to the stub backend. Fixtures build a signed-in fulfiller, a
 * customer and orders the fulfiller has already accepted, by editing the backend's order objects.
 * Tests walk the delivery run's status changes, the failure, SOS and incident paths, customer
 * rating, insights and history, and check both the screens and the backend's recorded state.
 * Location, geocoding, camera and toasts come from Robolectric shadows, and waitFor idles the main
 * looper on each poll so backend answers get handled.
 */
package com.ng.pikop.feature.fulfiller

import android.Manifest
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.MainActivity
import com.ng.pikop.PikopAppNavigationActiveOrder
import com.ng.pikop.launchApp
import com.ng.pikop.paidOrder
import com.ng.pikop.signIn
import com.ng.pikop.startBackend
import com.ng.pikop.ui.theme.PikopTheme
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
import org.robolectric.shadows.ShadowToast
import stubs.Accounts
import stubs.BackendServer
import stubs.Orders

@RunWith(RobolectricTestRunner::class)
class FulfillerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = startBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by show on first use and kept after, so later show calls only swap the content on the
     * same activity.
     */
    private lateinit var activity: MainActivity

    init {
        // FileProvider keeps each authority's roots for the process; each test has its own cache folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun fulfiller(kyc: String = "VERIFIED"): Accounts.User =
        signIn(backend, "FULFILLER").also { it.kyc_status = kyc }

    private fun show(content: @Composable () -> Unit) {
        // Only the first call launches the app; setContent must run on the main thread, so it goes
        // through runOnUiThread.
        if (!::activity.isInitialized) launchApp().onActivity { activity = it }
        compose.runOnUiThread { activity.setContent { PikopTheme { content() } } }
    }

    /** Waits, letting the main looper run, until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(8000) { ShadowLooper.idleMainLooper(); condition() }

    private fun waitForText(text: String, substring: Boolean = false) =
        waitFor { compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun dashboard(kycStatus: String, toOrder: (String) -> Unit = {}) = show {
        // The six empty lambdas leave the dashboard's other actions inert; only opening an order
        // is wired, through toOrder.
        FulfillerDashboardScreen("ada@example.com", kycStatus, toOrder, {}, {}, {}, {}, {}, {})
    }

    /**
     * Lazy, so the customer account is added only in tests that build an order.
     */
    private val customer by lazy { backend.accounts.add("bola@example.com", "CUSTOMER", "Bola", "0805", "pw") }

    /** An order that this fulfiller has accepted, at the given status and fee. */
    private fun acceptedOrder(user: Accounts.User, status: String, fee: Double = 1500.0): Orders.Order = backend.paidOrder(customer).apply {
        // Clearing the offers keeps this order out of the offer list, since the fulfiller already
        // holds it.
        backend.fulfiller.offers.clear()
        fulfiller_id = user.id
        this.status = status
        delivery_fee = fee
    }

    /**
     * onDone is the second argument; the two callbacks after it are left empty.
     */
    private fun activeOrder(orderId: String, onDone: () -> Unit = {}) = show { ActiveOrderScreen(orderId, onDone, {}, {}) }

    /** The device's geocoder, knowing one region. */
    @Implements(Geocoder::class)
    class LagosGeocoder {
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.ENGLISH).apply { adminArea = "Lagos State" })
    }

    @Test
    @Config(shadows = [LagosGeocoder::class])
    fun dashboardShowsProfileWalletHistoryOffersAndTheAgentsArea() {
        val user = fulfiller()
        // Two accepted orders give the delivered earnings of 2500.0 and an order in progress; the
        // third order, not accepted, is the one shown as an offer.
        acceptedOrder(user, "DELIVERED", fee = 2500.0)
        acceptedOrder(user, "PICKED_UP")
        backend.paidOrder(customer, "1 Broad St", "9 Awolowo Rd")
        backend.fulfiller.onlineStatus[user.id] = "ONLINE"
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 6.45; longitude = 3.39; time = System.currentTimeMillis() }
        // A simulated GPS fix gives the dashboard a location of 6.45, 3.39.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        dashboard("VERIFIED")
        waitForText("Ada Obi")
        waitForText("You are Online")
        waitForText("\u20a62500.0")
        waitForText("Order in progress")
        waitFor { // the offers arrive after the profile
            // performScrollToNode throws until the offer exists, so runCatching turns each try
            // into one poll.
            runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("1 Broad St \u2192 9 Awolowo Rd")) }.isSuccess
        }
        // Coordinates show with four decimals, so 6.45 becomes 6.4500, followed by the geocoder's
        // area.
        waitForText("6.4500, 3.3900 · Lagos State")
    }

    @Test
    fun goingOnlineNeedsVerifiedKycAndReachesTheBackend() {
        fulfiller(kyc = "PENDING")
        dashboard("PENDING")
        waitForText("Complete KYC")
        // With KYC pending, the online toggle is disabled.
        compose.onNode(androidx.compose.ui.test.isToggleable()).assertIsNotEnabled()
        // Changing the backend record and showing the dashboard again as VERIFIED acts out a
        // finished KYC check.
        backend.accounts.users[0].kyc_status = "VERIFIED"
        dashboard("VERIFIED")
        waitForText("You are Offline")
        assertTrue(compose.onAllNodes(hasText("Complete KYC")).fetchSemanticsNodes().isEmpty())
        compose.onNode(androidx.compose.ui.test.isToggleable()).performClick()
        waitForText("You are Online")
        // The request body must start with the ONLINE status, and the backend must store that
        // status for this user.
        assertTrue(backend.calls.any { it.startsWith("POST /fulfiller/status {\"status\":\"ONLINE\"") })
        assertEquals("ONLINE", backend.fulfiller.onlineStatus[backend.accounts.users[0].id])
    }

    @Test
    fun aPaidOrderIsOfferedAcceptedAndPickedUpWithItsCode() {
        val user = fulfiller()
        backend.fulfiller.onlineStatus[user.id] = "ONLINE"
        val order = backend.paidOrder(customer, "1 Broad St", "9 Awolowo Rd")
        show {
            val nav = rememberNavController()
            NavHost(nav, "home") {
                composable("home") { FulfillerDashboardScreen("ada@example.com", "VERIFIED", { nav.navigate("active_order/$it") }, {}, {}, {}, {}, {}, {}) }
                // PikopAppNavigationActiveOrder(nav) yields the route's body, which is called with
                // the route scope and back stack entry so the orderId comes from the route.
                composable("active_order/{orderId}") { PikopAppNavigationActiveOrder(nav)(this, it) }
            }
        }
        waitFor { // the offers arrive after the profile
            runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Accept")) }.isSuccess
        }
        compose.onNodeWithText("Accept").performClick()
        waitForText("Order ${order.id}")
        waitForText("1 Broad St \u2192 9 Awolowo Rd") // the details are in: the button is enabled
        // Accepting calls the offer's accept endpoint and sets the order to ASSIGNED.
        assertTrue(backend.calls.contains("POST /fulfiller/offers/OFF1/accept"))
        assertEquals("ASSIGNED", order.status)
        // Each action scrolls to its node first, because the screen scrolls and a control below
        // the fold cannot be clicked.
        compose.onNodeWithText("Confirm Arrival at Pickup").performScrollTo().performClick()
        waitForText("Pickup code")
        // The order's own pickup code goes into the field labelled Pickup code, and verifying it
        // moves the order to PICKED_UP.
        compose.onNodeWithText("Pickup code").performScrollTo().performTextInput(order.pickup_code)
        compose.onNodeWithText("Verify Pickup").performScrollTo().performClick()
        waitForText("Confirm Arrival at Destination")
        assertEquals("PICKED_UP", order.status)
    }

    @Test
    fun theRunGoesFromPickupToDestination() {
        val order = acceptedOrder(fulfiller(), "ASSIGNED")
        activeOrder(order.id)
        waitForText("12 Marina \u2192 4 Allen Ave") // the details are in: the button is enabled
        compose.onNodeWithText("Confirm Arrival at Pickup").performScrollTo().performClick()
        waitForText("Pickup code")
        assertEquals("ARRIVED_AT_PICKUP", order.status)
        compose.onNodeWithText("Pickup code").performScrollTo().performTextInput("0000") // codes run from 1000
        compose.onNodeWithText("Verify Pickup").performScrollTo().performClick()
        // A wrong code only shows a toast; the status stays ARRIVED_AT_PICKUP.
        waitFor { ShadowToast.getTextOfLatestToast() == "Invalid pickup code" }
        assertEquals("ARRIVED_AT_PICKUP", order.status)
        // The field is found by its typed text and cleared, so the real code is not appended to
        // 0000.
        compose.onNodeWithText("0000").performTextClearance()
        compose.onNodeWithText("Pickup code").performScrollTo().performTextInput(order.pickup_code)
        compose.onNodeWithText("Verify Pickup").performScrollTo().performClick()
        waitForText("Confirm Arrival at Destination")
        assertEquals("PICKED_UP", order.status)
        compose.onNodeWithText("Confirm Arrival at Destination").performScrollTo().performClick()
        waitForText("Request Consent")
        assertEquals("ARRIVED_AT_DELIVERY", order.status)
        compose.onNodeWithText("Request Consent").performScrollTo().performClick()
        // Requesting consent is checked on the backend; plain HTTP reads of the consent link then
        // play the recipient's part.
        waitFor { order.consent_requested }
        // The recipient opens the texted link and confirms: delivered, and the link is spent.
        assertTrue(URL(order.consent_link).readText().contains("${order.consent_link}/confirm"))
        URL(order.consent_link + "/confirm").readText()
        assertEquals("DELIVERED", order.status)
        // A second confirm must fail; URL.readText reports an error response by throwing.
        assertTrue(runCatching { URL(order.consent_link + "/confirm").readText() }.isFailure)
    }

    @Test
    fun failingDeliveryNeedsAPhotoOfTheLocation() {
        val order = acceptedOrder(fulfiller(), "ARRIVED_AT_DELIVERY")
        activeOrder(order.id)
        waitForText("Recipient Absent")
        compose.onNodeWithText("Recipient Absent").performScrollTo().performClick()
        // Without a photo the report is refused with a toast, and no photo upload reaches the
        // backend.
        waitFor { ShadowToast.getTextOfLatestToast() == "Please capture a photo of the location as evidence." }
        assertTrue(backend.calls.none { it.startsWith("POST /orders/photo") })

        // Camera permission is granted up front so the capture flow can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        compose.onNodeWithText("Take Photo of Location").performScrollTo().performClick()
        compose.waitForIdle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The capture intent carries an output Uri. The test acts as the camera: it writes 2048
        // bytes there and returns RESULT_OK.
        val target = capture.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(target)!!.use { it.write(ByteArray(2048) { 7 }) }
        shadowOf(activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)
        waitForText("Retake Photo")
        compose.onNodeWithText("Recipient Absent").performScrollTo().performClick()
        // The second report succeeds: the order becomes RECIPIENT_ABSENT, and the uploaded photo
        // is stored under the order's evidence URL.
        waitForText("Order recipient absent")
        assertEquals("RECIPIENT_ABSENT", order.status)
        assertTrue(backend.fulfiller.photos.containsKey(order.evidence_photo_url))
    }

    @Test
    fun holdingSosSendsTheLocationAndAnIncidentCanBeFiled() {
        val order = acceptedOrder(fulfiller(), "PICKED_UP")
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 6.6; longitude = 3.35; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        activeOrder(order.id)
        waitForText("HOLD FOR SOS")
        // Only a touch down is sent, so the press stays held until the up on the SOS SENT node.
        compose.onNodeWithText("HOLD FOR SOS").performScrollTo().performTouchInput { down(center) }
        compose.waitUntil(10000) { // the hold is timed by the wall clock, its 50 ms steps by the test clock
            compose.mainClock.advanceTimeBy(50)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            backend.fulfiller.sosAlerts.isNotEmpty()
        }
        // The alert carries the simulated latitude, 6.6.
        assertEquals(6.6, backend.fulfiller.sosAlerts[0]["lat"])
        // The button's label has changed to SOS SENT, so the release goes to that node.
        compose.onNodeWithText("SOS SENT").performTouchInput { up() }

        compose.onNodeWithText("Report an Incident").performScrollTo().performClick()
        // Fields are found by their labels, Category and What happened?
        compose.onNodeWithText("Category").performTextInput("Accident")
        compose.onNodeWithText("What happened?").performTextInput("Bike hit at the junction")
        compose.onNodeWithText("Submit Report").performClick()
        waitFor { order.incidents.isNotEmpty() }
        assertEquals("Bike hit at the junction", order.incidents[0]["notes"])
    }

    @Test
    fun theCompletedCardLeadsToRatingTheCustomer() {
        // A delivered order with a fee of 1800 opens on the completion card, which states ₦1800
        // credited.
        val order = acceptedOrder(fulfiller(), "DELIVERED", fee = 1800.0)
        var done = false
        // done flips when the screen calls onDone, which the test expects after the rating is
        // submitted.
        activeOrder(order.id) { done = true }
        waitForText("Mission Successfully Completed!")
        compose.onNodeWithText("\u20a61800 has been credited", substring = true).assertExists()
        compose.onNodeWithText("Waiting for Customer Confirmation").performScrollTo().performClick()
        waitForText("Rate the Customer")
        // Stars are found by content description; choosing the fourth stores a customer rating of
        // 4.
        compose.onNodeWithContentDescription("4 stars").performClick()
        compose.onNodeWithText("Submit").performClick()
        waitFor { done }
        assertEquals(4, order.customer_rating)
    }

    @Test
    fun insightsShowTheEarningsTrend() {
        val user = fulfiller()
        // Two delivered orders at 1000 and 2000 give a count of 2 and total earnings of 3000.0.
        acceptedOrder(user, "DELIVERED", fee = 1000.0)
        acceptedOrder(user, "DELIVERED", fee = 2000.0)
        show { InsightsScreen {} }
        waitForText("Completed deliveries: 2")
        compose.onNodeWithText("Total earnings: \u20a63000.0").assertExists()
        // The trend labels days by their short English names, so today's label, for example Mon,
        // must appear.
        val today = java.time.LocalDate.now().dayOfWeek.getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH)
        compose.onNodeWithText(today).assertExists()
    }

    @Test
    fun orderHistoryListsPastOrdersAndOpensOne() {
        val user = fulfiller()
        val order = acceptedOrder(user, "DELIVERED", fee = 900.0)
        show {
            val nav = rememberNavController()
            NavHost(nav, "orders") {
                // Tapping a history row goes to the active order route with that order's id; a
                // delivered order opens on the completion card.
                composable("orders") { FulfillerOrdersScreen({}) { nav.navigate("active_order/$it") } }
                composable("active_order/{orderId}") { PikopAppNavigationActiveOrder(nav)(this, it) }
            }
        }
        waitForText("12 Marina \u2192 4 Allen Ave")
        compose.onNodeWithText("12 Marina \u2192 4 Allen Ave").performClick()
        waitForText("Order ${order.id}")
        waitForText("Mission Successfully Completed!")
    }
}
