/*
 * Drives MainActivity under Robolectric against the stub backend to check the corporate and
 * fleet-partner homes, their sign-out, and a store deep link. Each test signs a role in with
 * signIn, launches the app, and waits for a home's text. waitForText also advances the main
 * looper's clock, so timed splash delays pass. The sign-out test then reads the token store
 * directly to prove the session is gone. The store test seeds a merchant and an item before it
 * resolves and launches the link intent.
 */
package com.ng.pikop

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.core.datastore.TokenManager
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BackendServer

/** The corporate and fleet-partner homes of "main", their sign-outs, and store links, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class OtherHomesTest {
    // Effects run on the main thread as in the app (the test's own dispatcher resumes them on OkHttp's and DataStore's threads).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    /**
     * JUnit builds a new instance for each test method, so every test starts its own backend
     * through startBackend.
     */
    private val backend: BackendServer = startBackend()

    // The main looper's clock moves on while waiting, so the splash screen's delay passes.
    private fun waitForText(text: String) = compose.waitUntil(15000) {
        // Each poll moves the main looper's clock by 100 ms, so a 2 s delay passes after about 20
        // polls within the 15 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aCorporateUserGetsTheBusinessDashboardThenThePersonalScaffold() {
        signIn(backend, "CORPORATE")
        launchApp()
        waitForText("Business Dashboard")
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Personal Dashboard").performClick()
        waitForText("Hello, Ada")
    }

    @Test
    fun corporateAndFleetHomesSignOutToTheRolePickerWithNoWayBack() {
        // Both roles run in one test, so each pass signs in with its own email and closes its
        // scenario before the next launch.
        listOf("CORPORATE" to "Business Dashboard", "FLEET_PARTNER" to "Fleet Dashboard").forEach { (role, home) ->
            signIn(backend, role, "${role.lowercase()}@example.com")
            val scenario = launchApp()
            waitForText(home)
            // Only the corporate home keeps sign-out behind the More menu and labels it Sign Out;
            // the fleet home shows Log Out directly.
            if (role == "CORPORATE") compose.onNodeWithContentDescription("More").performClick()
            compose.onNodeWithText(if (role == "CORPORATE") "Sign Out" else "Log Out").performClick()
            waitForText("How will you use Pikop?")
            // A fresh TokenManager reads the stored access token; null shows that sign-out cleared
            // the stored session, not just the screen.
            assertNull(runBlocking { TokenManager(ApplicationProvider.getApplicationContext()).getAccessToken().first() })
            // Back on the role picker must finish the activity, which proves the signed-out home
            // was taken off the back stack.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
            scenario.close()
        }
    }

    @Test
    fun aStoreLinkOpensThatStorefront() {
        signIn(backend, "CUSTOMER")
        backend.commerce.addItem(backend.commerce.addMerchant("Gadgets", "vendor"), "Phone case", "Accessories", 2500.0)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("pikop://store/gadgets")).setPackage(context.packageName)
        // Resolving the intent first checks that the manifest routes this scheme to MainActivity,
        // so a pass does not rest on the explicit launch alone.
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        ActivityScenario.launch<MainActivity>(link)
        waitForText("Phone case")
    }
}
