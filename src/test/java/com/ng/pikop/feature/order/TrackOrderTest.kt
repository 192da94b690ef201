/*
 * Drives the order tracking and recipient acknowledgment screens against a local BackendServer
 * under Robolectric. Each test seeds or changes orders directly on the backend, then checks what
 * the screen shows, which callbacks fire and which requests backend.calls logged. show() launches
 * MainActivity and swaps its content for one screen, and closeApp closes it after every test.
 * Robolectric's main looper moves only when told, so every wait goes through waitFor, which idles
 * the looper before each check, and nextPoll advances the looper's clock to bring on the screen's
 * next poll.
 */
package com.ng.pikop.feature.order

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.maps.model.LatLng
import com.ng.pikop.MainActivity
import com.ng.pikop.launchApp
import com.ng.pikop.request
import com.ng.pikop.signIn
import com.ng.pikop.startBackend
import com.ng.pikop.ui.theme.PikopTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.concurrent.TimeUnit
import stubs.BackendServer
import stubs.Orders

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1200dp") // tall; at 400dp wide an AlertDialog never lets Compose idle under Robolectric
class TrackOrderTest {
    /**
     * The rule starts no activity itself; show() launches one, and the rule waits on its
     * compositions, with Dispatchers.Main given as the effect context.
     */
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    /**
     * JUnit builds a new instance for each test method, so each test gets its own backend and a
     * newly signed-in CUSTOMER; backend must be set first because signIn uses it.
     */
    private val backend: BackendServer = startBackend()
    private val user = signIn(backend, "CUSTOMER")

    private var app: ActivityScenario<MainActivity>? = null

    private fun show(content: @Composable () -> Unit) {
        // setContent replaces what launchApp put on screen, so a test drives one screen with its
        // own callbacks; the scenario is kept for closeApp.
        app = launchApp().onActivity { it.setContent { PikopTheme { content() } } }
    }

    @After
    fun closeApp() {
        app?.close()
    }

    /**
     * Checks for up to 15 seconds, running the main looper's pending work before each check; a
     * timeout is rethrown with backend.calls attached, showing which requests the screen made.
     */
    private fun waitFor(condition: () -> Boolean) = try { compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); condition() } } catch (e: Throwable) { throw AssertionError("calls: " + backend.calls, e) }
    /** Lets the screen's poll interval pass. */
    private fun nextPoll() = ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** An order of the signed-in customer from Yaba to Ikeja with a courier on it. */
    private fun courierOrder(status: String): Orders.Order = backend.orders.addOrder(user, "PENDING", "Yaba", "Ikeja").apply {
        // The first test expects exactly these back on the map: pickup (6.51, 3.37), delivery
        // (6.6, 3.35), courier (6.52, 3.368).
        pickup_lat = 6.51; pickup_lng = 3.37; delivery_lat = 6.6; delivery_lng = 3.35
        fulfiller = mapOf("id" to "F1", "name" to "Tunde", "mobility_type" to "car")
        fulfiller_lat = 6.52; fulfiller_lng = 3.368
        move(status)
    }

    @Test
    fun trackingShowsTimelineAndCourierPollsAndCelebratesDelivery() {
        // These are JVM-wide settings, set before the screen starts and never cleared, so later
        // tests in the same JVM see them too; the directions URL points at the local backend.
        System.setProperty("pikop.maps.key", "test-key")
        System.setProperty("pikop.directions.url", backend.url())
        val order = courierOrder("PICKED_UP")
        val map = TrackOrderMapState()
        var celebrated = 0
        show { TrackOrderScreen(order.id, { celebrated++ }, {}, map) }
        waitFor { shows("Fulfiller: Tunde") }
        assertEquals(2, compose.onAllNodes(hasText("Picked up")).fetchSemanticsNodes().size) // the status and its step
        compose.onNodeWithText("Pending").assertExists()
        assertEquals(LatLng(6.51, 3.37), map.pickupLoc.value)
        assertEquals(LatLng(6.6, 3.35), map.deliveryLoc.value)
        assertEquals("car", map.fulfillerProfile.value?.mobility_type)
        // Awaited rather than asserted, since the courier reaches (6.52, 3.368) only some time
        // after the first render.
        waitFor { map.animatedFulfillerLoc.value == LatLng(6.52, 3.368) }
        // The road route that feeds the map's polylines, from the Directions replacement.
        runBlocking { fetchDestinationRoute(map.pickupLoc, map.deliveryLoc, map.realRoadDestinationRoute) }
        val route = map.realRoadDestinationRoute.value
        // The backend's directions answer gives 11 points, and its ends must be the pickup and
        // delivery from courierOrder.
        assertEquals(11, route.size)
        assertEquals(LatLng(6.51, 3.37), route.first())
        assertEquals(LatLng(6.6, 3.35), route.last())
        // The next poll sees the courier move and the delivery: it celebrates once and opens the rating dialog.
        order.fulfiller_lat = 6.6; order.fulfiller_lng = 3.35
        // Made only so the status and consent requests go out as a signed-in courier tied to this
        // order.
        val courier = backend.accounts.add("tunde@example.com", "FULFILLER", "Tunde", "0809", "pw")
        order.fulfiller_id = courier.id // the courier arrives and asks for consent; the recipient's link confirms
        backend.request(courier, "POST", "orders/${order.id}/status", mapOf("status" to "ARRIVED_AT_DELIVERY"))
        backend.request(courier, "POST", "orders/${order.id}/consent", mapOf("note" to "Arrived at destination"))
        // A plain GET without a token, as the recipient opening the link would send.
        URL(order.consent_link + "/confirm").readText()
        nextPoll()
        // All three must hold after one poll: celebrated at exactly 1, the courier at (6.6, 3.35)
        // and the rating dialog open.
        waitFor { celebrated == 1 && map.animatedFulfillerLoc.value == LatLng(6.6, 3.35) && shows("Rate your fulfiller") }
        assertTrue(backend.calls.count { it == "GET /orders/${order.id}/fulfiller-location" } >= 2)
    }

    @Test
    fun anOrderAcceptedByAFulfillerWithNoKnownPositionShowsItsStatusAndFulfiller() {
        val order = backend.orders.addOrder(user, "PENDING", "Yaba", "Ikeja")
        val map = TrackOrderMapState()
        show { TrackOrderScreen(order.id, {}, {}, map) }
        // Two Pending nodes mean the first load finished; the order has no fulfiller or
        // coordinates yet.
        waitFor { compose.onAllNodes(hasText("Pending")).fetchSemanticsNodes().size == 2 } // the status and its step
        order.fulfiller = mapOf("id" to "F1", "name" to "Tunde", "mobility_type" to "car") // accepted; no position sent yet
        order.move("ASSIGNED")
        nextPoll()
        waitFor { shows("Fulfiller: Tunde") && compose.onAllNodes(hasText("Assigned")).fetchSemanticsNodes().size == 2 }
        // No fulfiller_lat or fulfiller_lng were set, so no courier position may appear even
        // though a fulfiller is named.
        assertEquals(null, map.fulfillerLoc.value)
    }

    @Test
    fun ratingReachesTheBackendAndTheDialogClosesOnlyOnSuccess() {
        val order = courierOrder("DELIVERED")
        show { TrackOrderScreen(order.id, {}, {}) }
        waitFor { shows("Rate your fulfiller") }
        compose.onNodeWithContentDescription("4 stars").performClick()
        compose.onNodeWithText("Comment").performTextInput("Fast and careful")
        order.rating = 3 // rated meanwhile from another device: refused, the dialog stays
        compose.onNodeWithText("Submit").performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Rating failed") == true }
        assertTrue(shows("Rate your fulfiller"))
        // The second Submit re-enters nothing, so the stored 4 and comment prove the dialog kept
        // its input across the refusal.
        order.rating = null
        compose.onNodeWithText("Submit").performClick()
        waitFor { !shows("Rate your fulfiller") }
        assertEquals(4, order.rating)
        assertEquals("Fast and careful", order.rating_comment)
    }

    @Test
    fun receiverNotRespondingDispatchesAgainOrAborts() {
        val order = courierOrder("RECIPIENT_ABSENT")
        var leftHome = false
        show { TrackOrderScreen(order.id, {}, { leftHome = true }) }
        waitFor { shows("Receiver Not Responding") }
        compose.onNodeWithText("Dispatch Anyway").performClick()
        waitFor { shows("Abort Request") }
        assertEquals("PENDING", order.status)
        order.move("RECIPIENT_ABSENT") // absent again on the next attempt
        nextPoll()
        waitFor { shows("Receiver Not Responding") }
        // onNodeWithText matches whole texts by default, so this picks Abort and not Abort
        // Request.
        compose.onNodeWithText("Abort").performClick()
        waitFor { leftHome }
        assertEquals("CANCELLED", order.status)
        assertTrue(backend.calls.containsAll(listOf("POST /orders/${order.id}/dispatch-anyway", "POST /orders/${order.id}/abort")))
    }

    @Test
    fun recipientAcknowledgesIntoTrackingOrDeclines() {
        val sender = backend.accounts.add("sam@example.com", "CUSTOMER", "Sam Eze", "08031111111", "secret123")
        val first = backend.orders.addOrder(sender, "AWAITING_RECIPIENT_PAYMENT", "Yaba", "Ikeja").apply { recipient_phone = user.phone }
        val second = backend.orders.addOrder(sender, "AWAITING_RECIPIENT_PAYMENT", "Lekki", "Ajah").apply { recipient_phone = user.phone }
        var orderId by mutableStateOf(first.id)
        val done = mutableListOf<String>()
        // key(orderId) drops the screen's remembered state when the id changes, so the second
        // order loads afresh; each callback records the order it fired for.
        show { key(orderId) { OrderAcknowledgmentScreen(orderId, { done += "track:$orderId" }, { done += "shop:$orderId" }) } }
        waitFor { shows("Yaba → Ikeja") }
        compose.onNodeWithText("Acknowledge Delivery").performClick()
        waitFor { done.isNotEmpty() }
        assertEquals("ACKNOWLEDGED", first.status)
        orderId = second.id
        waitFor { shows("Lekki → Ajah") }
        compose.onNodeWithText("Decline").performClick()
        waitFor { done.size == 2 }
        assertEquals(listOf("track:${first.id}", "shop:${second.id}"), done)
        assertEquals("DECLINED", second.history[0]["status"])
        // The logged call includes its body, showing the decline went to the acknowledge route.
        assertTrue(backend.calls.contains("POST /orders/${second.id}/acknowledge {\"action\":\"decline\"}"))
    }
}
