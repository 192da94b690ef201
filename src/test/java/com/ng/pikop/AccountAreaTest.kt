/*
 * Compose UI tests of the account screens, run in the launched activity under Robolectric against
 * the stub backend. Each test signs in a user of a given role and seeds backend state. show then
 * places the route composables under test in a NavHost, and the test drives the screen by its
 * visible text. Results are checked on the backend's stored state, on the navigation back stack,
 * or on saved tokens and preferences. waitUntil with a 5000 ms limit covers the network round
 * trips.
 */
package com.ng.pikop

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.ui.theme.PikopTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AccountSettings
import stubs.BackendServer

@RunWith(RobolectricTestRunner::class)
class AccountAreaTest {
    /**
     * An empty rule, because the content is set later on the activity that launchApp starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance for each test, so every test starts its own backend.
     */
    private val backend: BackendServer = startBackend()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Used to check whether an access token is saved after sign-in and sign-out.
     */
    private val tokenManager = TokenManager(context)

    /**
     * Until the main scaffold exists: the first commit's route classes in a NavHost inside MainActivity. Their
     * coroutine scope runs on the main thread, as the app's does (the test rule's own effect dispatcher does not).
     */
    private fun show(start: String, graph: NavGraphBuilder.(NavHostController) -> Unit): NavHostController {
        // Assigned during the first composition; waitForIdle ensures it is set before it is
        // returned.
        lateinit var nav: NavHostController
        launchApp().onActivity { it.setContent { PikopTheme { nav = rememberNavController(); NavHost(nav, start) { graph(nav) } } } }
        compose.waitForIdle()
        return nav
    }

    /** Waits for a text shown on the screen (a text field's own content does not count, unless [inField]). */
    private fun waitForText(text: String, inField: Boolean = false) = compose.waitUntil(5000) {
        // hasSetTextAction marks editable fields, so waiting for a label is not satisfied by text
        // the test typed into a field. A timeout makes the test fail.
        compose.onAllNodes(hasText(text) and (if (inField) hasSetTextAction() else !hasSetTextAction())).fetchSemanticsNodes().isNotEmpty()
    }

    private fun showAccount(user: stubs.Accounts.User, corporate: Boolean) = show("account") { nav ->
        composable("account") {
            // The route gets the signed-in user's fields and a scope whose context is
            // Dispatchers.Main.
            val route = AccountRoute(user.email, user.full_name, user.role, user.referral_code, user.kyc_status, nav, corporate,
                LocalContext.current, user.id.toString(), rememberCoroutineScope { Dispatchers.Main }, tokenManager)
            with(route) { Content(it) }
        }
        // The real selection screen is used so that signing out shows its prompt.
        composable("user_type_selection") { UserTypeSelectionContent(nav)(this, it) }
        // Every other route the hub can open is registered with empty content, so navigation
        // succeeds and its route can be read.
        listOf("support_hub", "profile_edit", "notifications_settings", "recipients_mgmt", "session_mgmt", "corporate_dashboard", "main",
            "growth_rewards", "merchant_portal", "merchant_business_setup", "terms_viewer/false", "privacy_policy", "kyc_upload")
            .forEach { composable(it) {} }
    }

    @Test
    fun accountHubShowsTheUserRoutesEachEntryAndSignsOut() {
        val user = signIn(backend, "CUSTOMER")
        val nav = showAccount(user, corporate = false)
        listOf("Ada Obi", "ada@example.com", "Role: CUSTOMER", "Referral code: PK1001", "KYC: NOT_STARTED").forEach { compose.onNodeWithText(it).assertExists() }
        mapOf(
            "Edit profile" to "profile_edit", "Notification settings" to "notifications_settings", "Saved recipients" to "recipients_mgmt",
            "Signed-in devices" to "session_mgmt", "Identity verification (KYC)" to "kyc_upload", "Growth & rewards" to "growth_rewards",
            "Switch to corporate mode" to "corporate_dashboard", "Merchant portal" to "merchant_portal", "Business setup" to "merchant_business_setup",
            "Help & support" to "support_hub", "Terms & Conditions" to "terms_viewer/false", "Privacy Policy" to "privacy_policy",
        ).forEach { (label, route) ->
            compose.onNodeWithText(label).performScrollTo().performClick()
            // The label is the assertion message; popping returns to the hub before the next entry
            // is clicked.
            compose.runOnIdle { assertEquals(label, route, nav.currentDestination?.route); nav.popBackStack() }
        }
        compose.onNodeWithText("Sign out").performScrollTo().performClick()
        waitForText("How will you use Pikop?")
        assertNull(runBlocking { tokenManager.getAccessToken().first() })
        // After sign-out the back stack has nothing left to pop, so the hub cannot be reached with
        // back.
        compose.runOnIdle { assertFalse(nav.popBackStack()) }
    }

    @Test
    fun profileEditVerifiesTheBankAccountAndSavesToTheBackend() {
        val user = signIn(backend, "FULFILLER")
        // The stub resolves bank code 058 with this account number to the account name the screen
        // must show.
        backend.auth.bankAccounts["058/0123456789"] = "ADA OBI"
        show("profile_edit") { nav -> composable("profile_edit") { PikopProfileEditDestination(nav)(this, it) } }
        waitForText("Ada Obi", inField = true)
        compose.onNodeWithText("Ada Obi").performTextReplacement("Ada Bello")
        compose.onNodeWithText("Choose bank").performTextInput("GT")
        waitForText("GTBank")
        // More than one node can carry this text, so the last one is clicked.
        compose.onAllNodesWithText("GTBank").onLast().performClick()
        compose.onNodeWithText("Account number").performTextInput("0123456789")
        compose.onNodeWithText("Verify Bank Account").performClick()
        waitForText("Account name: ADA OBI")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        waitForText("Profile saved")
        val profile = backend.accountSettings.profile(user)
        // The saved profile must have the new name together with the verified bank details.
        assertEquals(listOf("Ada Bello", "058", "0123456789", "ADA OBI"), listOf("full_name", "bank_code", "account_number", "account_name").map { profile[it] })
    }

    @Test
    fun notificationSettingsAreReadAndChangedOnTheBackend() {
        val user = signIn(backend, "CUSTOMER")
        backend.accountSettings.notificationsOf(user)["order_updates"] = false
        show("notifications_settings") { nav -> composable("notifications_settings") { NotificationSettingsRoute(nav)(this, it) } }
        // Waits until all three switches have loaded and are enabled; order_updates was seeded as
        // off.
        compose.waitUntil(5000) { compose.onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().size == 3 }
        val switches = compose.onAllNodes(isToggleable())
        switches[0].assertIsOff()
        switches[1].assertIsOn()
        switches[2].assertIsOff().performClick()
        // Two switches on means the click took effect; the third switch is the promotions setting.
        compose.waitUntil(5000) { compose.onAllNodes(isOn()).fetchSemanticsNodes().size == 2 }
        switches[2].assertIsOn()
        assertEquals(true, backend.accountSettings.notificationsOf(user)["promotions"])
    }

    @Test
    fun recipientsAreListedAddedAndRemovedOnTheBackend() {
        val user = signIn(backend, "CUSTOMER")
        // A seeded recipient that must appear before one is added.
        backend.accountSettings.recipientsOf(user).add(AccountSettings.Recipient(50, "Chioma Eze", "08031112222"))
        show("recipients_mgmt") { nav -> composable("recipients_mgmt") { RecipientManagementRoute(nav)(this, it) } }
        waitForText("Chioma Eze")
        compose.onNodeWithText("Recipient name").performTextInput("Tunde Ade")
        compose.onNodeWithText("Recipient phone").performTextInput("08054443333")
        compose.onNodeWithText("Add recipient").performClick()
        waitForText("Tunde Ade")
        // The first Remove belongs to the seeded recipient, and the wait below confirms it
        // disappears.
        compose.onAllNodesWithText("Remove")[0].performScrollTo().performClick()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Chioma Eze")).fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("Tunde Ade" to "08054443333"), backend.accountSettings.recipientsOf(user).map { it.name() to it.phone() })
    }

    @Test
    fun sessionsListTheDevicesAndSignOneOut() {
        val user = signIn(backend, "CUSTOMER")
        // A second token stands for another signed-in device.
        val otherDevice = backend.accounts.issueToken(user)
        val thisDevice = runBlocking { tokenManager.getAccessToken().first() }
        show("session_mgmt") { nav -> composable("session_mgmt") { SessionManagementRoute(nav)(this, it) } }
        waitForText("This device")
        // Only one sign-out button is shown, for the other device, because the current device is
        // labelled instead.
        compose.onNodeWithText("Sign out").performClick()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Sign out")).fetchSemanticsNodes().isEmpty() }
        // Only this device's token remains on the backend.
        assertEquals(listOf(thisDevice), backend.accounts.tokensOf(user))
        assertFalse(backend.accounts.tokensOf(user).contains(otherDevice))
    }

    @Test
    fun supportHubListsTheRoleFaqsOpensOneAndStartsASupportChat() {
        val user = signIn(backend, "CUSTOMER")
        backend.support.publishFaq("How do I track my order?", "Open the order and tap Track.", "ALL")
        // This FAQ targets fulfillers only, so a customer must not see it.
        backend.support.publishFaq("How do I go online?", "Use the switch on your dashboard.", "FULFILLER")
        val nav = show("support_hub") { nav ->
            composable("support_hub") { SupportHubDestination(nav, rememberCoroutineScope { Dispatchers.Main }, tokenManager, mutableStateOf("CUSTOMER"))(this, it) }
            composable("faq_detail/{articleId}") { PikopAppNavigationFaqDetail(nav)(this, it) }
            composable("chat/{conversationId}") { PikopChatConversationDestination(nav, mutableStateOf(user.id.toString()), mutableStateOf("CUSTOMER"))(this, it) }
        }
        waitForText("How do I track my order?")
        compose.onNodeWithText("How do I go online?").assertDoesNotExist()
        compose.onNodeWithText("How do I track my order?").performClick()
        waitForText("Open the order and tap Track.")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Chat with support").performClick()
        waitForText("Support chat")
        val conversation = backend.support.conversationOf(user).toString()
        // The chat route's argument must be the conversation id the backend holds for this user.
        compose.runOnIdle { assertEquals(conversation, nav.currentBackStackEntry?.arguments?.getString("conversationId")) }
    }

    @Test
    fun chatShowsTheMessagesOfAConversationAndOfAnOrderAndSendsOne() {
        val user = signIn(backend, "CUSTOMER")
        val conversation = backend.support.conversationOf(user)
        // Messages are filed under a key naming either the conversation or the order.
        backend.support.post("conversation/$conversation", 1, "SUPPORT", "How can we help?")
        backend.support.post("order/77", 9, "FULFILLER", "I am at the gate")
        val userId = mutableStateOf<String?>(user.id.toString())
        val role = mutableStateOf<String?>("CUSTOMER")
        // The start route is the pattern itself; the real id is supplied by navigating below.
        val nav = show("chat/{conversationId}") { nav ->
            composable("chat/{conversationId}") { PikopChatConversationDestination(nav, userId, role)(this, it) }
            composable("order_chat/{orderId}") { PikopChatOrderDestination(nav, userId, role)(this, it) }
        }
        compose.runOnIdle { nav.navigate("chat/$conversation") }
        waitForText("How can we help?")
        compose.runOnIdle { nav.navigate("order_chat/77") }
        waitForText("I am at the gate")
        compose.onNodeWithText("Message").performTextInput("Coming down")
        compose.onNodeWithText("Send").performClick()
        waitForText("Coming down")
        val sent = backend.support.chat("order/77").last()
        // The sent message carries the user id and role from the state objects passed to the
        // destination.
        assertEquals(listOf(user.id, "CUSTOMER", "Coming down"), listOf(sent.sender_id(), sent.sender_role(), sent.text()))
    }

    @Test
    fun aCorporateUserSwitchesBackToCorporateModeForThemselvesOnly() {
        val user = signIn(backend, "CORPORATE")
        setPersonalMode(context, user.id.toString(), true)
        // Personal mode is also set for another id, which switching back must leave untouched.
        setPersonalMode(context, "99", true)
        val nav = showAccount(user, corporate = true)
        compose.onNodeWithText("Switch to corporate mode").performScrollTo().performClick()
        // Switching back to corporate mode opens the main route and clears personal mode only for
        // the signed-in user.
        compose.runOnIdle { assertEquals("main", nav.currentDestination?.route) }
        assertFalse(isPersonalMode(context, user.id.toString()))
        assertTrue(isPersonalMode(context, "99"))
    }
}
