/*
 * Checks the growth rewards page against a signed-in customer who has 620 points on the backend:
 * points and referral code shown, sharing through the system chooser, and redeeming for credit.
 * The route runs in a one-destination NavHost with CelebrationOverlay drawn over it and sharing
 * the same CelebrationViewModel, so a successful redeem shows its celebration text. The final
 * assertions read the wallet's new store credit from the backend.
 */
package com.ng.pikop

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.ui.components.CelebrationOverlay
import com.ng.pikop.ui.components.CelebrationViewModel
import com.ng.pikop.ui.theme.PikopTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp") // room for the whole screen, which does not scroll
class GrowthRewardsTest {
    @OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main) // effects resume on the main thread, as in the app

    private fun waitForText(text: String) = compose.waitUntil(5000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun pointsAndReferralCodeShowAndRedeemingLowersThePointsAndCelebrates() {
        val backend = startBackend()
        val user = signIn(backend, "CUSTOMER")
        backend.wallets.of(user).points = 620
        val celebration = CelebrationViewModel()
        launchApp().onActivity {
            it.setContent {
                PikopTheme {
                    val nav = rememberNavController()
                    // GrowthRewardsRoute returns a composable function, which is called with the
                    // NavHost's content scope and the back stack entry.
                    NavHost(nav, "growth_rewards") { composable("growth_rewards") { GrowthRewardsRoute(celebration, nav)(this, it) } }
                    // Placed after the NavHost, so the overlay draws on top of the page.
                    CelebrationOverlay(celebration)
                }
            }
        }
        waitForText("620")
        compose.onNodeWithText(user.referral_code).assertExists()

        compose.onNodeWithContentDescription("Share").performClick()
        // Share launches a chooser; the send intent it wraps is its EXTRA_INTENT.
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(user.referral_code))

        compose.onNodeWithText("REDEEM FOR ₦250 CREDIT").performClick()
        compose.onNodeWithText("Redeem").performClick()
        // Redeeming for ₦250 takes 500 points: 620 − 500 = 120.
        waitForText("120")
        compose.onNodeWithText("🎉 Well done!").assertExists()
        // With 120 points left, the redeem offer is no longer shown.
        compose.onNodeWithText("REDEEM FOR ₦250 CREDIT").assertDoesNotExist()
        // The ₦250 arrives as store credit on the backend wallet.
        assertEquals(250.0, backend.wallets.of(user).store_credit_balance, 0.0)
    }
}
