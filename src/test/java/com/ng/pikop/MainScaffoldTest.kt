/*
 * Runs MainActivity against the backend to test what follows sign-in. Covered are the
 * role-specific home, the bottom bar and the routes outside it, store offers, sign-out, a token
 * the server rejects, and the sync of profile data and push tokens. Each test either logs in
 * through the UI or seeds a session with signIn before launching. Results are checked on screen,
 * in TokenManager's stored values, and in the backend's maps and call log.
 */
package com.ng.pikop

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.BackendServer

/** The "main" destination: home by role, the bottom bar, sign-out and the background jobs, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class MainScaffoldTest {
    /**
     * Has no dispatcher argument, unlike the rules in CommerceTest and GrowthRewardsTest.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = startBackend()
    private val tokens = TokenManager(ApplicationProvider.getApplicationContext())

    /**
     * Waits up to 15 s, since home screens load over HTTP before their text appears.
     */
    private fun waitForText(text: String) = compose.waitUntil(15000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
    private fun accessToken() = runBlocking { tokens.getAccessToken().first() }

    @Test
    fun logInOpensTheHomeOfTheRole() {
        // For each role it adds a verified account, clears the session, logs in from the picker,
        // waits for that role's home text and closes the activity before the next round.
        listOf("CUSTOMER" to "Hello, Ada", "FULFILLER" to "Complete KYC", "MERCHANT" to "Open Merchant Portal").forEach { (role, home) ->
            backend.accounts.add("${role.lowercase()}@example.com", role, "Ada Obi", "0803", "secret123").is_verified = true
            clearSession()
            val scenario = launchApp()
            waitForText("How will you use Pikop?")
            click("I already have an account: Log in")
            compose.onNode(hasSetTextAction() and hasText("Email")).performTextReplacement("${role.lowercase()}@example.com")
            compose.onNode(hasSetTextAction() and hasText("Password")).performTextReplacement("secret123")
            click("Log In")
            waitForText(home)
            scenario.close()
        }
    }

    @Test
    fun theBottomBarReachesEachTabAndTheOuterRoutes() {
        signIn(backend, "CUSTOMER")
        launchApp()
        waitForText("Hello, Ada")
        compose.onNodeWithText("History").performClick()
        waitForText("My Orders")
        compose.onNodeWithText("Wallet").performClick()
        // "Wallet" may also appear in the page content, so the check targets the selectable tab
        // item.
        compose.onNode(hasText("Wallet") and isSelectable()).assertIsSelected()
        compose.onNodeWithText("Account").performClick()
        waitForText("Role: CUSTOMER")
        click("Help & support")
        waitForText("Chat with support")
        // Help & support sits outside the tabbed area, so the bottom bar's Home item is gone.
        compose.onNodeWithText("Home").assertDoesNotExist()
    }

    @Test
    fun aStoreOfferOnTheHomeOpensThatStore() {
        signIn(backend, "CUSTOMER")
        val gadgets = backend.commerce.addMerchant("Gadgets", "vendor")
        backend.commerce.addItem(gadgets, "Phone case", "Accessories", 2500.0)
        backend.commerce.addItem(backend.commerce.addMerchant("Books", "vendor"), "Novel", "Books", 4000.0)
        backend.orders.addOffer("o1", "Gadget week", "Phones and more", "HOT")
        // Points the offer at one store through store_type and store_id, so tapping it should open
        // only that vendor.
        backend.orders.offers[0].putAll(mapOf("store_type" to "vendor", "store_id" to gadgets.id))
        launchApp()
        waitForText("Gadget week")
        click("Gadget week")
        waitForText("Phone case")
        compose.onNodeWithText("Novel").assertDoesNotExist()
    }

    @Test
    fun signingOutClearsTheSessionAndLeavesNoWayBack() {
        signIn(backend, "CUSTOMER")
        val scenario = launchApp()
        waitForText("Hello, Ada")
        compose.onNodeWithText("Account").performClick()
        click("Sign out")
        waitForText("How will you use Pikop?")
        // Sign-out removes the stored access token as well as leaving the screen.
        assertNull(accessToken())
        // Back leaves the app: nothing signed-in is left under the role picker.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test
    fun aRejectedTokenEndsTheSessionAtLogin() {
        val user = signIn(backend, "CUSTOMER")
        // Every token issued for the user is revoked, so the session saved by signIn is refused on
        // the first authenticated call.
        backend.accounts.tokensOf(user).forEach(backend.accounts::revoke)
        launchApp()
        // The rejection sends the app to the login page and clears the stored token.
        waitForText("Welcome back")
        assertNull(accessToken())
    }

    @Test
    fun profileSyncBringsTheServersKycStatus() {
        val user = signIn(backend, "FULFILLER")
        // Changed only on the backend after the session was saved, so the device still stores the
        // old status until it syncs the profile.
        user.kyc_status = "VERIFIED"
        launchApp()
        // The Account tab is looked up, then clicked only once its text has appeared.
        compose.onNodeWithText("Account").also { waitForText("Account") }.performClick()
        waitForText("KYC: VERIFIED")
        // The synced status is also written back into TokenManager.
        assertEquals("VERIFIED", runBlocking { tokens.getKycStatus().first() })
    }

    @Test
    fun signedInTheDevicesPushTokenReachesTheBackend() {
        val user = signIn(backend, "CUSTOMER")
        launchApp()
        // The device push token the app reads from the stubs.firebase helper for this context.
        val token = stubs.firebase.FcmTokenStandIn.token(ApplicationProvider.getApplicationContext())
        // pushTokens is keyed by user id, and each entry may hold several tokens.
        compose.waitUntil(15000) { backend.pushTokens.tokens[user.id]?.contains(token) == true }
        assertTrue(backend.calls.any { it.startsWith("POST /users/fcm-token") })
    }
}
