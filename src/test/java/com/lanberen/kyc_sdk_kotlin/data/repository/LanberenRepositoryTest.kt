/*
 * Exercises the repository against the shared BackendServer: pre-auth and auth, IP checks,
 * identity and business lookups, event logging, image analysis, liveness matching and the final
 * decision. setUp resets the server and builds fresh preferences and a fresh repository for every
 * test. startSession runs the two-step session setup, and the later tests read its stored auth
 * data for verification ids, page configs and pricing.
 */
package com.lanberen.kyc_sdk_kotlin.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.data.io.SharedPreferenceManager
import com.lanberen.kyc_sdk_kotlin.domain.request.AuthRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.CheckIpRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.LivenessCheckRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.AuthResponse
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.DecisionStatus
import com.lanberen.kyc_sdk_kotlin.ui.utils.CompanyType
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanberenRepositoryTest {
    /**
     * The server comes from BackendServer.shared(), so setUp resets it before each test.
     */
    private val server = BackendServer.shared()
    private lateinit var prefs: SharedPreferenceManager
    private lateinit var repo: LanberenRepository

    @Before
    fun setUp() {
        server.reset()
        // The property is set before the repository is built, the same order startVerification
        // uses.
        System.setProperty("lanberen.api.url", server.url())
        prefs = SharedPreferenceManager(ApplicationProvider.getApplicationContext())
        repo = LanberenRepository(prefs)
    }

    /** Pre-auth and auth as the library runs them; the stored auth data. */
    private fun startSession(): AuthResponse.InitData = runBlocking {
        prefs.setWidgetId(WIDGET)
        // The widget id is stored first. Pre-auth's appId and sessionId are then saved before auth
        // runs with an empty AuthRequest.
        val pre = (repo.doPreAuthResult(WIDGET) as Result.Success).data.entity!!
        prefs.saveSession(pre.appId, pre.sessionId)
        repo.saveAuthDetailsToPrefs(repo.doAuthResult(AuthRequest()) as Result.Success)
        // !! fails the calling test at once if auth stored no init data.
        prefs.getAuthData()!!.initData!!
    }

    /**
     * Returns a base64 PNG with no data-URI prefix: a fill of light with a dark grey oval of half
     * the size in the middle. For example, 200×240 puts the oval at (50, 60) with a size of
     * 100×120.
     */
    private fun picture(width: Int, height: Int, light: Color): String {
        val img = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply {
            color = light
            fillRect(0, 0, width, height)
            color = Color.DARK_GRAY
            fillOval(width / 4, height / 4, width / 2, height / 2)
        }
        return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray())
    }

    @Test
    fun startSessionStoresVerificationAndConfigAndPassesTheIpCheck() = runBlocking {
        // An unknown widget gives an Error without any session being set up first.
        assertTrue(repo.doPreAuthResult("unknown-widget") is Result.Error)
        val initData = startSession()
        assertTrue(initData.authData!!.verificationId > 0)
        // The government-data page's config must enable BVN.
        assertEquals(true, initData.pages!!.first { it.page == KycPages.GOVERNMENT_DATA.serverKey }.config!!.bvn)
        assertEquals("#1E8E3E", prefs.getMaterialButtonBgColor())

        val ip = (repo.getUserIpResult() as Result.Success).data.entity!!.ip
        // The request's deviceSignature is "ignored", yet the test expects the stored device
        // signature in the last call the server received.
        val check = repo.checkUserIpResult(CheckIpRequest(ip, deviceSignature = "ignored")) as Result.Success
        assertEquals(true, check.data.entity!!.allowed)
        assertTrue(server.calls.last().contains(prefs.getDeviceSignature()))
    }

    @Test
    fun identityNumbersReturnTheirHolderOrTheServersError() = runBlocking {
        // Every identity type, including both values of the BVN flag, must resolve to the same
        // holder's phone number.
        val found = listOf(
            repo.lookUpBvnResult(false, "22212345678"), repo.lookUpBvnResult(true, "22212345678"),
            repo.lookUpNinResult("12345678901"), repo.lookUpVninResult("AB1234567890CD"),
            repo.lookUpDriverLicenseResult("ABC12345AA01")
        )
        found.forEach { assertEquals("08030000001", ((it as Result.Success).data.entity)!!.phoneNumber) }
        // An unknown NIN maps to ApiError, carrying the server's error body and its 404 status.
        assertEquals(Result.Error.ApiError(mapOf("error" to "NIN not found"), 404), repo.lookUpNinResult("00000000000"))
    }

    @Test
    fun businessesAreFoundByRcNumberAndTypeOrByTin() = runBlocking {
        startSession()
        // appId exists only after startSession has saved the session.
        val appId = prefs.getAppId()!!
        // lookupCac returns a flow, and first() takes its first emission.
        val cac = repo.lookupCac("RC123456", null, CompanyType.BUSINESS_NAME.serverKey, appId).first() as Result.Success
        assertEquals("Okafor Foods", cac.data.entity!!.companyName)
        // The same RC number under a different company type must fail.
        assertTrue(repo.lookupCac("RC123456", null, CompanyType.LIMITED_PARTNERSHIP.serverKey, appId).first() is Result.Error)
        val tin = repo.lookupTin("12345678-0001", null, appId).first() as Result.Success
        assertEquals("12345678-0001", tin.data.entity!!.business)
    }

    @Test
    fun stepEventCarriesItsBillingKeysAndSaysWhetherToContinue() = runBlocking {
        val initData = startSession()
        val id = initData.authData!!.verificationId
        // Billing keys come from the pricing map's default for the ID page; listOfNotNull gives an
        // empty list when that page has no default.
        val services = listOfNotNull(initData.pricing!!.defaultMap()[KycPages.ID.serverKey]?.default)
        val completed = repo.logEvent(EventRequest(id, 3, EventTypes.STEP_COMPLETED.serverKey, "id", services)).first()
        assertEquals(true, (completed as Result.Success).data.entity!!.continueVerification)
        // single() also asserts that exactly one event was stored for this verification.
        val logged = server.kyc.events(id).single()
        assertEquals("id-document", logged.getAsJsonArray("services")[0].asString)
        // The stored event's sessionId must equal the one in preferences, even though the
        // EventRequest was built without it.
        assertEquals(prefs.getSessionId(), logged.get("sessionId").asString)

        val failed = repo.logEvent(EventRequest(id, 4, EventTypes.STEP_FAILED.serverKey, "selfie", emptyList())).first()
        // A STEP_FAILED event is answered with continueVerification set to false.
        assertEquals(false, (failed as Result.Success).data.entity!!.continueVerification)
    }

    @Test
    fun picturesAreAnalysedAndComparedThenTheDecisionIsMade() = runBlocking {
        val initData = startSession()
        val selfieConfig = initData.pages!!.first { it.page == KycPages.SELFIE.serverKey }.config
        val face = picture(200, 240, Color.WHITE)
        // A light background passes the selfie page's face rules, while the same oval on black
        // fails them.
        val bright = repo.performImageAnalysis(face, "face").first() as Result.Success
        assertTrue(bright.data.entity!!.face!!.faceSuccess(selfieConfig))
        val dark = repo.performImageAnalysis(picture(200, 240, Color.BLACK), "face").first() as Result.Success
        assertFalse(dark.data.entity!!.face!!.faceSuccess(selfieConfig))

        // The BVN lookup runs before the card analysis, and its result is not used here.
        repo.lookUpBvnResult(false, "22212345678")
        val card = repo.performDocImageAnalysisResult(picture(320, 200, Color.WHITE)) as Result.Success
        assertTrue(card.data.entity!!.id!!.details!!.docSucceed(GovDocType.BVN))

        // The same picture given as both images must match, and a different second picture must
        // not.
        val same = repo.checkLivenessResult(LivenessCheckRequest(face, face, "selfie")) as Result.Success
        assertEquals(true, same.data.entity!!.match)
        val other = repo.checkLivenessResult(LivenessCheckRequest(face, picture(200, 240, Color.BLACK), "selfie")) as Result.Success
        assertEquals(false, other.data.entity!!.match)

        val id = initData.authData!!.verificationId
        // The selfie step is logged as completed before the decision is requested.
        repo.logEvent(EventRequest(id, 5, EventTypes.STEP_COMPLETED.serverKey, "selfie", emptyList())).first()
        val decision = repo.makeFinalDecisionResult(id, prefs.getSessionId()!!) as Result.Success
        assertEquals(DecisionStatus.approved.name, decision.data.entity!!.status)
    }

    private companion object {
        /**
         * This is the same widget id that startVerification uses.
         */
        const val WIDGET = "wdg_test_7f3a"
    }
}
