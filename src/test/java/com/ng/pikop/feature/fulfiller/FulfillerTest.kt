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
import com.ng.pikop.PikopAppNavigationRoute17
import com.ng.pikop.launchApp
import com.ng.pikop.signIn
import com.ng.pikop.startBackend
import com.ng.pikop.ui.theme.PikopTheme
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
    private lateinit var activity: MainActivity

    init {
        // FileProvider keeps each authority's roots for the process; each test has its own cache folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun fulfiller(kyc: String = "VERIFIED"): Accounts.User =
        signIn(backend, "FULFILLER").also { it.kyc_status = kyc }

    private fun show(content: @Composable () -> Unit) {
        if (!::activity.isInitialized) launchApp().onActivity { activity = it }
        compose.runOnUiThread { activity.setContent { PikopTheme { content() } } }
    }

    private fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(8000) {
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun waitForCall(prefix: String) = compose.waitUntil(8000) { backend.calls.any { it.startsWith(prefix) } }

    private fun dashboard(kycStatus: String, toOrder: (String) -> Unit = {}) = show {
        FulfillerDashboardScreen("ada@example.com", kycStatus, toOrder, {}, {}, {}, {}, {}, {})
    }

    /** An order that this fulfiller has accepted, at the given status. */
    private fun acceptedOrder(user: Accounts.User, status: String, fee: Double = 1500.0): Orders.Order {
        val order = backend.fulfiller.offer("12 Marina", "4 Allen Ave", fee, "4321")
        backend.fulfiller.offers.clear()
        order.fulfiller_id = user.id
        order.status = status
        return order
    }

    private fun activeOrder(orderId: String, onDone: () -> Unit = {}) = show { ActiveOrderScreen(orderId, onDone, {}, {}) }

    /** The device's geocoder, knowing one region. */
    @Implements(Geocoder::class)
    class LagosGeocoder {
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.ENGLISH).apply { adminArea = "Lagos State" })
    }

    @Test
    fun goingOnlineNeedsVerifiedKycAndReachesTheBackend() {
        fulfiller(kyc = "PENDING")
        dashboard("PENDING")
        waitForText("Complete KYC")
        compose.onNode(androidx.compose.ui.test.isToggleable()).assertIsNotEnabled()
        backend.accounts.users[0].kyc_status = "VERIFIED"
        dashboard("VERIFIED")
        waitForText("You are Offline")
        assertTrue(compose.onAllNodes(hasText("Complete KYC")).fetchSemanticsNodes().isEmpty())
        compose.onNode(androidx.compose.ui.test.isToggleable()).performClick()
        waitForText("You are Online")
        assertTrue(backend.calls.any { it.startsWith("POST /fulfiller/status {\"status\":\"ONLINE\"") })
        assertEquals("ONLINE", backend.fulfiller.onlineStatus[backend.accounts.users[0].id])
    }

    @Test
    fun insightsShowTheEarningsTrend() {
        val user = fulfiller()
        acceptedOrder(user, "DELIVERED", fee = 1000.0)
        acceptedOrder(user, "DELIVERED", fee = 2000.0)
        show { InsightsScreen {} }
        waitForText("Completed deliveries: 2")
        compose.onNodeWithText("Total earnings: \u20a63000.0").assertExists()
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
                composable("orders") { FulfillerOrdersScreen({}) { nav.navigate("active_order/$it") } }
                composable("active_order/{orderId}") { PikopAppNavigationRoute17(nav)(this, it) }
            }
        }
        waitForText("12 Marina \u2192 4 Allen Ave")
        compose.onNodeWithText("12 Marina \u2192 4 Allen Ave").performClick()
        waitForText("Order ${order.id}")
        waitForText("Mission Successfully Completed!")
    }
}
