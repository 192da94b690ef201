/*
 * Tests the corporate dashboard under Robolectric, against a backend that each test instance
 * starts, mostly by rendering CorporateDashboardScreen in MainActivity through show. activate
 * seeds the account over the real ApiService with one staff member and two recorded orders, so the
 * stats, spend and staff views have known data. The waitFor helpers poll the UI while idling the
 * main looper. The last test drives the whole app instead: a fleet partner signs up, a rider joins
 * with the fleet's invite code and accepts an order, and the partner then sees that rider.
 */
package com.ng.pikop.feature.order

import android.app.Application
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.clearSession
import com.ng.pikop.launchApp
import com.ng.pikop.paidOrder
import com.ng.pikop.request
import com.ng.pikop.signIn
import com.ng.pikop.startBackend
import com.ng.pikop.ui.theme.PikopTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Until the main scaffold lands, the screens render in PikopTheme inside MainActivity, with the real
// ApiService against the backend replacement.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1200dp") // tall; at 400dp wide an AlertDialog never lets Compose idle under Robolectric
class CorporateDashboardTest {
    /**
     * An empty rule, since launchApp starts the activity and show replaces its content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = startBackend()
    /**
     * Lazy, so it is built on first use inside activate, after signIn has stored the session that
     * this client's TokenManager reads.
     */
    private val api by lazy { ApiService.create(TokenManager(ApplicationProvider.getApplicationContext())) }

    private fun show(content: @Composable () -> Unit) {
        // The app's first screen is replaced on the activity, leaving only the given content
        // inside PikopTheme.
        launchApp().onActivity { it.setContent { PikopTheme { content() } } }
    }

    /** Waits, letting the main looper run, until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(15000) { ShadowLooper.idleMainLooper(); condition() }

    /**
     * Substring matching lets a wait key on part of a longer line, such as "Corporate Wallet" or
     * an email inside a staff row.
     */
    private fun waitFor(text: String) = waitFor { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The calls run on the test thread before any screen is shown, so the dashboard's first load
     * already sees them.
     */
    private fun activate(owner: Int) = runBlocking {
        api.createCorporateAccount(mapOf("company_name" to "Acme Ltd", "company_email" to "ops@acme.ng", "cac_number" to "RC123", "address" to "Lagos"))
        api.addCorporateStaff(mapOf("email" to "tunde@acme.ng", "role" to "MANAGER", "daily_spend_limit" to 5000.0, "monthly_spend_limit" to 50000.0))
        backend.corporate.recordOrder(owner, "Tunde", 2500.0, "DELIVERED", "Documents")
        backend.corporate.recordOrder(owner, "Bola", 4000.0, "IN_TRANSIT", "Parcel")
    }

    @Test
    fun dashboardShowsStatsSpendAndOrdersFromTheBackend() {
        activate(signIn(backend, "CORPORATE").id)
        show { CorporateDashboardScreen(onBack = {}) }
        waitFor("2 orders · ₦6,500.00 spent · 1 staff")
        // No top-up has been made, so the wallet is empty.
        compose.onNodeWithText("Balance: ₦0.00").assertExists()
        compose.onNodeWithText("Bola").assertExists() // the top spender
        waitFor("Orders (2)")
        // The order list opens on this tap and then shows both recorded orders.
        compose.onNodeWithText("Orders (2)").performClick()
        compose.onAllNodes(hasText("Order #", substring = true)).assertCountEquals(2)
    }

    @Test
    fun activatingAndToppingUpGoThroughTheBackendAndItsPaymentPage() {
        signIn(backend, "CORPORATE")
        show { CorporateDashboardScreen() }
        // Without activate the account has no corporate profile, so the screen offers activation.
        waitFor("Business Account Not Activated")
        compose.onNodeWithText("Activate Business Account").performClick()
        compose.onNodeWithText("Company name").performTextInput("Acme Ltd")
        compose.onNodeWithText("CAC number").performTextInput("RC123")
        compose.onNodeWithText("Activate").performClick()
        waitFor("Corporate Wallet")
        compose.onNodeWithText("Top Up").performClick()
        compose.onNodeWithText("Amount").performTextInput("20000")
        compose.onNodeWithText("Continue to Payment").performClick()
        // The top-up request has to reach the backend before the payment page is opened.
        waitFor { backend.calls.any { it.startsWith("POST /api/corporate/topup") } }
        waitFor { shadowOf(ApplicationProvider.getApplicationContext<Application>()).peekNextStartedActivity() != null }
        val page = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.data.toString()
        assertTrue(page, page.startsWith(backend.url() + "pay/"))
        // The reference is the last path segment of the page URL. Settling it credits the 20000 to
        // the wallet.
        backend.wallets.settle(page.substringAfterLast('/'))
        // The balance shown does not change on its own, so Refresh fetches the new one.
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("Balance: ₦20,000.00")
    }

    @Test
    fun staffAreAddedWithARoleAndRevoked() {
        activate(signIn(backend, "CORPORATE").id)
        show { CorporateDashboardScreen() }
        waitFor("tunde@acme.ng")
        compose.onNodeWithText("Add Staff").performClick()
        compose.onNodeWithText("Staff email").performTextInput("kemi@acme.ng")
        // Index 1 is the dialog's confirming button; index 0 is the button that opened the dialog.
        compose.onAllNodes(hasText("Add Staff"))[1].performClick()
        waitFor("kemi@acme.ng")
        // The first Revoke belongs to tunde, who was added by activate before kemi.
        compose.onAllNodes(hasText("Revoke"))[0].performClick()
        compose.onNodeWithText("Confirm Revoke").performClick()
        waitFor { compose.onAllNodes(hasText("tunde@acme.ng")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("STAFF").assertExists() // kemi's role badge
        // Exactly one DELETE shows the confirmation sent the revoke once.
        assertEquals(1, backend.calls.count { it.startsWith("DELETE /api/corporate/staff/") })
    }

    @Test
    fun theMenuSwitchesToPersonalModeAndSignsOutThroughTheRouteCallbacks() {
        activate(signIn(backend, "CORPORATE").id)
        val picked = mutableListOf<String>()
        show { CorporateDashboardScreen(onNavigateToPersonal = { picked += "personal" }, onLogout = { picked += "logout" }) }
        waitFor("Corporate Wallet")
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Personal Dashboard").performClick()
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Sign Out").performClick()
        // The list's order shows each menu item called its own callback, in the order tapped.
        assertEquals(listOf("personal", "logout"), picked)
    }

    @Test
    fun aNewFleetsInviteCodeJoinsAFulfillerWhoseMissionsTheDashboardShows() {
        // With no stored session the app opens on its role choice.
        clearSession()
        // Reassigned each time the app is relaunched as another user.
        var phone = launchApp()
        waitFor("How will you use Pikop?")
        compose.onNodeWithText("Fleet partner").performScrollTo().performClick()
        // Matching an editable node with the label avoids plain text that repeats the label.
        // Replacement overwrites any earlier value.
        val form = { label: String, value: String -> compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value) }
        listOf("Full name" to "Ada Obi", "Email" to "fleet@example.com", "Phone number" to "0803", "Password" to "secret123").forEach { form(it.first, it.second) }
        compose.onNodeWithText("Sign Up").performScrollTo().performClick()
        waitFor("Verification code")
        // The backend keeps each OTP it issued, keyed by email.
        form("Verification code", backend.auth.otps["fleet@example.com"]!!)
        compose.onNodeWithText("Verify").performClick()
        waitFor("Set up your fleet")
        compose.onNodeWithText("Company name").performTextInput("Swift Riders")
        compose.onNodeWithText("Save and Continue").performClick()
        // A new fleet has no fulfillers yet.
        waitFor("Fulfillers (0)")
        compose.onNodeWithText("Swift Riders").assertExists()
        val inviteCode = backend.fleet.inviteCodes[backend.accounts.byEmail("fleet@example.com").id]!! // sent to the partner

        // On the rider's phone: a wrong code is refused and makes no account; the fleet's code signs the rider up.
        phone.close()
        // Clears the partner's session so the relaunch shows sign-up again.
        clearSession()
        phone = launchApp()
        waitFor("How will you use Pikop?")
        compose.onNodeWithText("Earn as a fulfiller").performScrollTo().performClick()
        compose.onNodeWithText("Rider").performClick()
        listOf("Full name" to "Ike Obi", "Email" to "ike@example.com", "Phone number" to "0806", "Password" to "secret123",
            "Fleet invite code (optional)" to "FL000000x").forEach { form(it.first, it.second) }
        compose.onNodeWithText("Sign Up as Fulfiller").performScrollTo().performClick()
        compose.mainClock.autoAdvance = false // the button's spinner never rests: frames are stepped by hand
        // Each poll idles the looper and steps one frame, until the refusal shows or 5 seconds
        // pass.
        compose.waitUntil(5000) { ShadowLooper.idleMainLooper(); compose.mainClock.advanceTimeByFrame(); compose.onAllNodes(hasText("Unknown fleet invite code")).fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.autoAdvance = true
        // The refused invite created no account.
        assertEquals(null, backend.accounts.byEmail("ike@example.com"))
        // Overwrites the refused code with the fleet's real one.
        form("Fleet invite code (optional)", inviteCode)
        compose.onNodeWithText("Sign Up as Fulfiller").performScrollTo().performClick()
        waitFor("Enter the code we sent to ike@example.com")
        val rider = backend.accounts.byEmail("ike@example.com")
        // The profile is set as the rider through the backend, and the status is set on the
        // account directly, so the rider is verified when the code is entered.
        backend.request(rider, "PUT", "fulfiller/profile", mapOf("primary_class" to "rider")) // KYC, which the reviewer approves
        rider.kyc_status = "VERIFIED"
        form("Verification code", backend.auth.otps["ike@example.com"]!!)
        compose.onNodeWithText("Verify").performClick()
        waitFor("You are Offline")
        compose.onNode(isToggleable()).performClick()
        waitFor("You are Online")
        // A customer's paid order is offered to the rider, whose home loads the offers when it opens, and accepts it.
        val order = backend.paidOrder(backend.accounts.add("bola@example.com", "CUSTOMER", "Bola", "0805", "pw"))
        phone.close()
        // Relaunching reopens the home, which loads the new offer.
        phone = launchApp()
        // runCatching keeps the wait polling, since performScrollToNode throws while no Accept
        // node exists yet.
        waitFor { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Accept")) }.isSuccess }
        compose.onNodeWithText("Accept").performClick()
        // After the offer is accepted, the order's id is shown.
        waitFor("Order ${order.id}")

        // The partner logs in again and sees the rider and the mission.
        phone.close()
        // Clearing the rider's session returns to onboarding for the partner's login.
        clearSession()
        launchApp()
        waitFor("How will you use Pikop?")
        compose.onNodeWithText("I already have an account: Log in").performScrollTo().performClick()
        form("Email", "fleet@example.com"); form("Password", "secret123")
        compose.onNodeWithText("Log In").performScrollTo().performClick()
        waitFor("Fulfillers (1)")
        compose.onNodeWithText("rider: ONLINE").assertExists()
        compose.onNodeWithText("Active missions: 1").assertExists()
        // The fleet volume is the accepted order's delivery fee, formatted with grouping and two
        // decimals; for example 1500.0 becomes "1,500.00".
        compose.onNodeWithText("Fleet volume: ₦${"%,.2f".format(order.delivery_fee)}").assertExists()
    }
}
