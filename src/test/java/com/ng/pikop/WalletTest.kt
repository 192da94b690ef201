/*
 * Hosts the wallet route and the withdrawal route in a small NavHost set as MainActivity's
 * content, so the wallet tab can be tested per role without the full scaffold. Tests seed the stub
 * backend's wallets directly, then resume the activity so the screen reloads. They poll with
 * waitFor, which idles the main looper because backend answers resume there. Top-up is checked by
 * the view intent it starts, withdrawals by the backend's recorded requests, and failures by the
 * latest toast. Resetting the backend drops the session, which drives the failure paths.
 */
package com.ng.pikop

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.ui.theme.PikopTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.Accounts
import stubs.BackendServer

/** The wallet tab and the withdrawal screen, joined by their routes as the main scaffold's nested graph joins them. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main) // effects resume on the main thread, as in the app

    private val backend: BackendServer = startBackend()

    /**
     * Launches the real app first, then replaces its content. The user's role changes what the
     * wallet shows: a customer has no Request Statement button, while a merchant has one.
     */
    private fun showWallet(user: Accounts.User): ActivityScenario<MainActivity> = launchApp().onActivity {
        it.setContent {
            PikopTheme {
                val nav = rememberNavController()
                NavHost(nav, "wallet") {
                    composable("wallet") { MainAppScaffoldWalletRoute(nav, user.role) }
                    // Content is called inside the WithdrawalRoute's scope and gets the route's
                    // back stack entry.
                    composable("withdrawal") { with(WithdrawalRoute(nav)) { Content(it) } }
                }
            }
        }
    }

    /** Waits, running what the main looper holds (answers of the backend resume there). */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(5000) { ShadowLooper.idleMainLooper(); condition() }

    private fun waitForText(text: String) = waitFor { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Stepping down to STARTED pauses the activity, and stepping back to RESUMED resumes it, which
     * fires the resume event the wallet reloads on.
     */
    private fun resume(scenario: ActivityScenario<MainActivity>) {
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
    }

    private fun enterAmount(amount: String, confirm: String) {
        // onNode fails unless exactly one editable field exists, so each dialog must show a single
        // amount field; replacement drops any earlier input.
        compose.onNode(hasSetTextAction()).performTextReplacement(amount)
        compose.onNodeWithText(confirm).performClick()
    }

    @Test
    fun theWalletShowsBalancesAndTransactionsAndReloadsOnResume() {
        val user = signIn(backend, "CUSTOMER")
        val scenario = showWallet(user)
        waitForText("No transactions yet.")
        // A new customer's wallet starts at zero and shows no pending balance and no statement
        // button.
        compose.onNodeWithText("₦0.00").assertExists()
        compose.onNodeWithText("Pending Balance").assertDoesNotExist()
        compose.onNodeWithText("Request Statement").assertDoesNotExist()

        val wallet = backend.wallets.of(user)
        backend.wallets.add(wallet, 12000.0, "DELIVERY_REFUND")
        // The pending balance is set on the backend's wallet object, so the screen sees it only
        // after the next reload.
        wallet.pending_balance = 1500.0
        resume(scenario)
        waitForText("₦12,000.00")
        compose.onNodeWithText("DELIVERY_REFUND").assertExists()
        compose.onNodeWithText("+₦12,000.00").assertExists()
        compose.onNodeWithText("₦1,500.00").assertExists()
        compose.onNodeWithText("Store Credit").assertDoesNotExist()

        // A fresh backend knows no session: the failed reload is said, and the balance shown stays.
        backend.reset()
        resume(scenario)
        waitFor { ShadowToast.getTextOfLatestToast() == "Unauthenticated" }
        compose.onNodeWithText("₦12,000.00").assertExists()
    }

    @Test
    fun topUpOpensThePaymentPageAndAFailureKeepsTheDialog() {
        val user = signIn(backend, "CUSTOMER")
        val scenario = showWallet(user)
        waitForText("No transactions yet.")
        compose.onNodeWithText("Top Up").performClick()
        enterAmount("2000", "Continue")
        // The dialog closing marks the top-up request as answered; then exactly one payment must
        // exist, for the 2000 entered.
        waitFor { compose.onAllNodes(hasText("Top Up Wallet")).fetchSemanticsNodes().isEmpty() }
        val payment = backend.wallets.payments.values.single()
        assertEquals(2000.0, payment.amount, 0.0)
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The started intent must open the backend's payment page, built as the backend URL plus
        // pay/ plus the payment reference.
        assertEquals(backend.url() + "pay/" + payment.reference, opened.dataString)

        // The payment is unpaid until settled; back from the payment page the wallet shows it.
        backend.wallets.settle(payment.reference)
        resume(scenario)
        waitForText("₦2,000.00")

        // A fresh backend knows no session: the top-up is refused.
        backend.reset()
        compose.onNodeWithText("Top Up").performClick()
        enterAmount("500", "Continue")
        // The request shows in the backend's log before its answer is handled. The 300 ms sleep
        // lets that answer arrive, and idling the looper runs its handler before the checks.
        waitFor { backend.calls.any { it.startsWith("POST /wallet/topup") } }
        Thread.sleep(300) // the refusal's answer
        ShadowLooper.idleMainLooper()
        // No activity started and the dialog still open show the refused top-up opened no payment
        // page.
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
        compose.onNodeWithText("Top Up Wallet").assertExists()
    }

    @Test
    fun aCustomerWithdrawsThroughTheDialog() {
        val user = signIn(backend, "CUSTOMER")
        val scenario = showWallet(user)
        waitForText("No transactions yet.")
        // Withdraw stays disabled while the balance is zero.
        compose.onNodeWithText("Withdraw").assertIsNotEnabled()

        backend.wallets.add(backend.wallets.of(user), 8000.0, "TOPUP")
        resume(scenario)
        waitForText("₦8,000.00")
        compose.onNodeWithText("Withdraw").assertIsEnabled().performClick()
        enterAmount("5000", "Request Withdrawal")
        // 8000 less 5000 leaves the 3000 awaited here.
        waitForText("₦3,000.00")
        // Both the recorded withdrawal and the request body show that this first request went out
        // with method INSTANT.
        assertEquals(listOf("INSTANT 5000.0"), backend.wallets.withdrawals)
        assertTrue(backend.calls.contains("POST /wallet/withdraw {\"amount\":5000.0,\"method\":\"INSTANT\"}"))

        compose.onNodeWithText("Withdraw").performClick()
        // 5000.5 exceeds the 3000 left. This request's body carries STANDARD, so the method sent
        // is not always INSTANT. The backend's refusal shows as a toast, and the dialog stays
        // open.
        enterAmount("5000.5", "Request Withdrawal")
        waitFor { ShadowToast.getTextOfLatestToast() == "Withdrawal Failed: Insufficient balance" }
        assertTrue(backend.calls.last().contains("\"method\":\"STANDARD\""))
        compose.onNodeWithText("Withdraw Funds").assertExists()
    }

    @Test
    fun aFulfillerWithdrawsOnTheWithdrawalScreen() {
        val user = signIn(backend, "FULFILLER")
        backend.wallets.add(backend.wallets.of(user), 20000.0, "DELIVERY_EARNING")
        showWallet(user)
        waitForText("₦20,000.00")
        // For a fulfiller, Withdraw opens the withdrawal route instead of a dialog, and the
        // request records STANDARD.
        compose.onNodeWithText("Withdraw").performClick()
        waitForText("Withdraw Funds")
        enterAmount("6000", "Request Withdrawal")
        // 20000 less 6000 gives the 14000 awaited here, along with a WITHDRAWAL transaction row.
        waitForText("₦14,000.00")
        assertEquals(listOf("STANDARD 6000.0"), backend.wallets.withdrawals)
        compose.onNodeWithText("WITHDRAWAL").assertExists()
    }

    @Test
    fun aMerchantRequestsAStatement() {
        val user = signIn(backend, "MERCHANT")
        showWallet(user)
        waitForText("Request Statement")
        compose.onNodeWithText("Request Statement").performClick()
        compose.onNodeWithText("Send Statement").performClick()
        // The statement dialog closing marks the request done; the backend records the user's
        // email, and the toast names it.
        waitFor { compose.onAllNodes(hasText("Wallet Statement")).fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf(user.email), backend.wallets.statements)
        assertEquals("Statement sent to ${user.email}", ShadowToast.getTextOfLatestToast())
    }
}
