/*
 * Walks sign-in, sign-up, password reset, email verification, business setup and the legal pages
 * through the running app against the backend. Most tests clear the session, launch MainActivity
 * and go from the role picker; two replace the content with one screen through setContent to test
 * it alone. Fields are found by label text, and waits poll for text to appear. Assertions then
 * read what the backend recorded (accounts, codes, signups, businesses) or what TokenManager
 * stored on the device.
 */
package com.ng.pikop

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.feature.auth.LoginScreen
import com.ng.pikop.feature.auth.MerchantBusinessSetupScreen
import com.ng.pikop.ui.theme.PikopTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.BackendServer

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A field initialiser, so every test instance starts with a freshly reset backend before its
     * test body runs.
     */
    private val backend: BackendServer = startBackend()
    private val tokens = TokenManager(ApplicationProvider.getApplicationContext())

    /**
     * Polls the semantics tree and fails the test if the text has not appeared within 5000 ms.
     */
    private fun waitForText(text: String) = compose.waitUntil(5000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * waitForIdle runs before each check, so flags set by screen callbacks are read only after
     * recomposition and effects have settled.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(5000) { compose.waitForIdle(); condition() }
    /**
     * Requiring a text action as well as the label keeps buttons or titles with the same words
     * from matching.
     */
    private fun type(label: String, value: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
    /**
     * Scrolls first, so a control below the fold of a scrolling form can still be clicked.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Pairs the stored access token with the stored role; first() takes each flow's current value.
     */
    private fun stored() = runBlocking { tokens.getAccessToken().first() to tokens.getUserRole().first() }

    /** From splash to the role picker, then the given choice. */
    private fun startAt(choice: String): ActivityScenario<MainActivity> {
        clearSession()
        val scenario = launchApp()
        waitForText("How will you use Pikop?")
        click(choice)
        return scenario
    }

    private fun fillAccount(email: String) {
        type("Full name", "Ada Obi"); type("Email", email); type("Phone number", "08030000000"); type("Password", "secret123")
    }

    @Test
    fun logInStoresTheSessionOnlyForTheRightPassword() {
        // The account is marked verified, so the right password signs straight in instead of going
        // to the email code.
        backend.accounts.add("ada@example.com", "CUSTOMER", "Ada Obi", "0803", "secret123").is_verified = true
        clearSession()
        var loggedIn: String? = null
        // LoginScreen shown alone: its success callback records the email and the other callbacks
        // do nothing.
        launchApp().onActivity { it.setContent { PikopTheme { LoginScreen({ loggedIn = it.email }, { _, _ -> }, {}, {}) } } }
        type("Email", "ada@example.com"); type("Password", "wrong")
        click("Log In")
        waitForText("Invalid email or password")
        // A failed login stores no token.
        assertNull(stored().first)
        type("Password", "secret123")
        click("Log In")
        waitFor { loggedIn != null }
        assertEquals("CUSTOMER", stored().second)
        assertTrue(stored().first != null)
    }

    @Test
    fun aResetCodeSetsTheNewPassword() {
        val user = backend.accounts.add("ada@example.com", "CUSTOMER", "Ada Obi", "0803", "secret123")
        startAt("I already have an account: Log in")
        click("Forgot password?")
        type("Email or phone", "ada@example.com")
        click("Send Code")
        waitForText("Reset code")
        // A wrong code comes first to show the error path; the new password stays typed for the
        // retry.
        type("Reset code", "x"); type("New password", "newpass1")
        click("Reset Password")
        waitForText("Invalid or expired code")
        // The real code is read from the backend's resetCodes, keyed by email.
        type("Reset code", backend.auth.resetCodes["ada@example.com"]!!)
        click("Reset Password")
        waitForText("Password reset. You can log in now.")
        // The reset replaces the password on the backend's own account object.
        assertEquals("newpass1", user.password)
    }

    @Test
    fun aCustomerSignsUpAndGoesOnToTheEmailCode() {
        backend.accounts.add("taken@example.com", "CUSTOMER", "Bo", "0801", "secret123")
        startAt("Send a package")
        fillAccount("taken@example.com")
        click("Sign Up")
        waitForText("Email already registered")
        // Only the email changes on the retry; the other fields keep what fillAccount typed.
        type("Email", "new@example.com")
        click("Sign Up")
        waitForText("Enter the code we sent to new@example.com")
        // The new account gets the role implied by the picker's "Send a package" choice.
        assertEquals("CUSTOMER", backend.accounts.byEmail("new@example.com").role)
    }

    @Test
    fun aDriverSignsUpWithTheChosenCategory() {
        startAt("Earn as a fulfiller")
        compose.onNodeWithText("Driver").performClick()
        click("Sign Up as Fulfiller")
        compose.mainClock.autoAdvance = false // the button's spinner never rests: frames are stepped by hand
        // With auto-advance off, each poll idles the main looper and steps one frame by hand until
        // the form's email field shows.
        compose.waitUntil(5000) { ShadowLooper.idleMainLooper(); compose.mainClock.advanceTimeByFrame(); compose.onAllNodes(hasText("Enter your email")).fetchSemanticsNodes().isNotEmpty() }
        // Restored so the waits that follow advance time normally again.
        compose.mainClock.autoAdvance = true
        fillAccount("dan@example.com")
        click("Gender")
        click("Female")
        type("Vehicle make", "Toyota")
        click("Sign Up as Fulfiller")
        waitForText("Enter the code we sent to dan@example.com")
        val sent = backend.auth.signups["dan@example.com"]!!
        // Checks the signup body as the backend received it, field by field.
        assertEquals(listOf("FULFILLER", "driver", "Female", "Toyota"),
            listOf("role", "partner_category", "gender", "vehicle_make").map { sent[it].asString })
    }

    @Test
    fun theEmailCodeVerifiesAndAMerchantGoesOnToBusinessSetup() {
        // Added without setting is_verified, so logging in leads to the email code page rather
        // than home.
        val user = backend.accounts.add("mo@example.com", "MERCHANT", "Mo", "0802", "secret123")
        startAt("I already have an account: Log in")
        type("Email", "mo@example.com"); type("Password", "secret123")
        click("Log In")
        waitForText("Enter the code we sent to mo@example.com")
        type("Verification code", "x")
        compose.onNodeWithText("Verify").performClick()
        waitForText("Invalid or expired code")
        // The correct code comes from the backend's otps map, keyed by email.
        type("Verification code", backend.auth.otps["mo@example.com"]!!)
        compose.onNodeWithText("Verify").performClick()
        waitForText("Set up your business")
        // Verifying flips the flag on the backend account, and the session is stored with the
        // merchant role.
        assertTrue(user.is_verified)
        assertEquals("MERCHANT", stored().second)
    }

    @Test
    fun aCorporateSignUpGoesFromTheEmailCodeToTheCompanyFormAndTheBusinessDashboard() {
        startAt("Business account")
        fillAccount("co@example.com")
        click("Sign Up")
        waitForText("Enter the code we sent to co@example.com")
        type("Verification code", backend.auth.otps["co@example.com"]!!)
        compose.onNodeWithText("Verify").performClick()
        waitForText("Set up your company")
        type("Company name", "Obi Logistics")
        click("Save and Continue")
        waitForText("Business Dashboard")
        // The backend keeps each company form under the account's id.
        assertEquals("Obi Logistics", backend.auth.businesses[backend.accounts.byEmail("co@example.com").id]!!["business_name"].asString)
    }

    @Test
    fun aMerchantSavesItsBusinessWithAVerifiedAccount() {
        val user = signIn(backend, "MERCHANT")
        // The backend answers bank verification from this map, keyed by bank code and account
        // number; the bank picked below is saved with code 058.
        backend.auth.bankAccounts["058/0123456789"] = "ADA OBI STORES"
        var completed = false
        launchApp().onActivity { it.setContent { PikopTheme { MerchantBusinessSetupScreen(rememberNavController()) { completed = true } } } }
        type("Business name", "Ada Foods"); type("Business address", "12 Main St"); type("Account number", "0123456789")
        // The verify button stays disabled until a bank has been chosen.
        compose.onNodeWithText("Verify Bank Account").assertIsNotEnabled()
        // Typing into the bank field filters the list, so the matching entry can be clicked.
        type("Choose bank", "GT")
        compose.onNodeWithText("GTBank").performClick()
        click("Verify Bank Account")
        waitForText("Account name: ADA OBI STORES")
        click("Save and Continue")
        waitFor { completed }
        assertEquals("058", backend.auth.businesses[user.id]!!["bank_code"].asString)
        assertEquals("Ada Foods", backend.merchants.merchant(user).business_name)
    }

    @Test
    fun legalPagesShowTheirTitleAndDocument() {
        val scenario = startAt("Send a package")
        click("Terms & Conditions")
        // Waits until the page's WebView reports the terms document as its loaded URL.
        compose.waitUntil(5000) { loadedUrl(scenario) == "https://api.legal-docs.example/legal/terms" }
        compose.onNodeWithText("Terms & Conditions").assertExists()
        // Back returns to the sign-up page, where the privacy link is found.
        compose.onNode(androidx.compose.ui.test.hasContentDescription("Back")).performClick()
        click("Privacy Policy")
        compose.waitUntil(5000) { loadedUrl(scenario) == "https://api.legal-docs.example/legal/privacy" }
    }

    private fun loadedUrl(scenario: ActivityScenario<MainActivity>): String? {
        // Depth-first search of the view tree for the first WebView; null when there is none.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var url: String? = null
        // onActivity runs the block on the main thread before returning, so url is set by the time
        // it is read.
        scenario.onActivity { url = find(it.window.decorView)?.url }
        return url
    }
}
