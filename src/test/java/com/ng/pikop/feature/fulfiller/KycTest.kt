/*
 * Drives the fulfiller KYC upload screen end to end under Robolectric, against a backend that
 * startBackend starts for each test instance. The init block points the app's identity settings
 * and SDK URL at that backend before any test runs. showKyc signs a fulfiller in, launches the app
 * and replaces the activity's content with a NavHost holding only the kyc_upload destination. The
 * helpers type, tap and wait while idling the main looper, and answerNextRequest answers the
 * camera and file-picker launches the screen starts. The tests check that the wizard saves each
 * step, that the NIN lookup falls back, and the profile KycViewModel loads.
 */
package com.ng.pikop.feature.fulfiller

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import com.ng.pikop.MainActivity
import com.ng.pikop.PikopKycUploadDestination
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.launchApp
import com.ng.pikop.signIn
import com.ng.pikop.startBackend
import com.ng.pikop.ui.theme.PikopTheme
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.Accounts
import stubs.BackendServer

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class KycTest {
    /**
     * The rule starts no activity of its own; tests attach to the one launchApp starts. Passing
     * Dispatchers.Main makes composition effects run on the main looper, which until drains.
     */
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val backend: BackendServer = startBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by showKyc or kycViewModelComesFromHilt. answerNextRequest reads it, so it may only be
     * called after one of them.
     */
    private lateinit var activity: MainActivity

    init {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        System.setProperty("pikop.prembly.config_id", backend.fulfillerKyc.premblyConfigId)
        System.setProperty("pikop.prembly.widget_id", backend.fulfillerKyc.premblyWidgetId)
        System.setProperty("lanberen.api.url", backend.url())
    }

    /** A signed-in fulfiller on the "kyc_upload" destination. */
    private fun showKyc(): Accounts.User {
        // Signing in before launchApp means the app starts with the fulfiller's session already
        // stored.
        val user = signIn(backend, "FULFILLER")
        LanberenSdk.init(app)
        launchApp().onActivity { activity = it }
        // setContent runs on the UI thread and replaces whatever the app first showed, so the KYC
        // destination is the only one on screen.
        compose.runOnUiThread {
            activity.setContent {
                PikopTheme {
                    val nav = rememberNavController()
                    NavHost(nav, "kyc_upload") { composable("kyc_upload") { PikopKycUploadDestination(nav, mutableStateOf(user.email))(this, it) } }
                }
            }
        }
        return user
    }

    /** Waits, running what the app posted to the main looper (Dispatchers.Main) meanwhile. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(15000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun waitForText(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitForText(text)
        // performScrollTo brings buttons below the visible area into view before the click.
        compose.onNodeWithText(text).performScrollTo().performClick()
    }

    private fun type(label: String, text: String) {
        compose.onNodeWithText(label).performTextClearance()
        compose.onNodeWithText(label).performTextInput(text)
    }

    /** Answers the activity's last started request (camera or file picker). */
    private fun answerNextRequest(data: Intent? = null): Intent {
        // Idling first makes sure the click's launch has been recorded.
        // nextStartedActivityForResult then takes that request off the shadow's queue, so each
        // request is answered only once.
        compose.waitForIdle()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        return request.intent
    }

    @Test
    fun wizardSavesEachStepBeforeAdvancingAndFinishesVerified() {
        val user = showKyc()
        // The slash-separated date makes the save fail with the toast awaited below, and the
        // wizard stays on Personal Details.
        type("Date of Birth (YYYY-MM-DD)", "12/04/1990")
        type("Gender", "Female")
        type("Home Address", "4 Allen Avenue, Ikeja")
        tap("CONTINUE")
        until { ShadowToast.getTextOfLatestToast() == "date_of_birth must be YYYY-MM-DD" }
        compose.onNodeWithText("Personal Details").assertExists()
        type("Date of Birth (YYYY-MM-DD)", "1990-04-12")
        tap("CONTINUE")
        tap("Rider")
        tap("CONTINUE")

        // With CAMERA granted, Take Selfie starts the capture intent directly, and the next lines
        // answer it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        tap("Take Selfie")
        compose.waitForIdle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        // The camera writes the photo to the FileProvider target (cache-path ".").
        File(app.cacheDir, capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeBytes(ByteArray(2048) { 7 })
        // The result data is null because the photo already sits at the EXTRA_OUTPUT file.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitForText("Selfie ready")
        tap("CONTINUE")
        waitForText("Approval")
        // The profile load that step 3 started ends before the approval, so the first tap only refetches.
        waitForText("Verify & Refresh")
        // The approval happens only after the screen's own load has finished, so the screen can
        // learn of it only through the refetch.
        backend.fulfillerKyc.approve(user)
        tap("Verify & Refresh")
        waitForText("Your details are under review: approved")
        // This second tap is made with the approved status already on screen.
        tap("Verify & Refresh")

        val idCard = File(app.cacheDir, "id-card.jpg").apply { writeBytes(ByteArray(4096) { 3 }) }
        tap("Upload GOVERNMENT ID")
        assertEquals(Intent.ACTION_GET_CONTENT, answerNextRequest(Intent().setData(Uri.fromFile(idCard))).action)
        until { ShadowToast.getTextOfLatestToast() == "GOVERNMENT ID Uploaded" }
        tap("CONTINUE")
        waitForText("KYC status: VERIFIED")
        // The backend records each document's size, so 4096 shows that the whole picked file
        // reached it.
        assertEquals(4096, backend.fulfillerKyc.records[user.id]!!.documents["GOVERNMENT_ID"])
        // first() reads the status the app stored locally once the wizard finished.
        assertEquals("VERIFIED", runBlocking { TokenManager(app).getKycStatus().first() })
    }

    @Test
    fun identityCheckFallsBackFromPremblyToLanberen() {
        backend.fulfillerKyc.premblyNins["11122233344"] = "Bola Adeyemi"
        showKyc()
        type("NIN", "11122233344")
        tap("Verify NIN")
        waitForText("Identity verified: Bola Adeyemi")
        type("NIN", "12345678901")
        tap("Verify NIN")
        waitForText("Identity verified: Adaeze Okafor")
        // The second name came from the backend's /kyc/lookup/nin route, which lanberen.api.url
        // points to.
        assertTrue(backend.calls.any { it.startsWith("GET /kyc/lookup/nin/12345678901") })
        // This NIN is known to neither lookup, so the screen shows the failure.
        type("NIN", "99999999999")
        tap("Verify NIN")
        waitForText("Identity check failed: NIN not found")
    }

    @Test
    fun kycViewModelComesFromHilt() {
        signIn(backend, "FULFILLER")
        launchApp().onActivity { activity = it }
        // ViewModelProvider uses the activity's default factory, which has to build KycViewModel
        // with its dependencies. showKyc is not called here, so the app's own content stays in
        // place.
        val viewModel = ViewModelProvider(activity)[KycViewModel::class.java]
        viewModel.refreshProfile()
        until { viewModel.profile.value != null }
        // A fulfiller who has just signed in has not begun KYC.
        assertEquals("NOT_STARTED", viewModel.profile.value?.kyc_status)
    }
}
