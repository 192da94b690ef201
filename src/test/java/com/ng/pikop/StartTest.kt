/*
 * Checks the first screen the app reaches when launched with no stored session: the role picker,
 * or a forced update dialog when the backend's update feed asks for one. Each test publishes a
 * feed if needed, clears the session, launches MainActivity, then polls the semantics tree for up
 * to 5 s.
 */
package com.ng.pikop

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.BackendServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = startBackend()

    private fun waitForText(text: String) = compose.waitUntil(5000) {
        compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun withNoSessionTheSplashLeadsToTheRolePicker() {
        clearSession()
        launchApp()
        waitForText("How will you use Pikop?")
        // All six entry choices must exist in the tree; assertExists does not require them to be
        // on screen.
        listOf("Send a package", "Earn as a fulfiller", "Sell on Pikop", "Business account", "Fleet partner", "I already have an account: Log in")
            .forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun aFeedWhoseMinimumIsAboveThisBuildForcesTheUpdate() {
        // As the test name says, this feed's minimum lies above this build, so the dialog must
        // offer Download and no Later button.
        backend.updates.publish("1.3.0", 30, 25, listOf("Faster tracking"))
        clearSession()
        launchApp()
        waitForText("Update required")
        compose.onNodeWithText("• Faster tracking", substring = true).assertIsDisplayed()
        compose.onNodeWithText("Download").assertIsDisplayed()
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("Later")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun anOlderFeedShowsNoDialog() {
        // An older feed must still be fetched, as the recorded call shows, yet no update dialog
        // may appear.
        backend.updates.publish("1.2.0", 20, 10, emptyList())
        clearSession()
        launchApp()
        waitForText("How will you use Pikop?")
        assertTrue(backend.calls.contains("GET /download/latest.json"))
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("New version available")).fetchSemanticsNodes().isEmpty())
    }
}
