/*
 * Tests GovDataViewModel together with the VerificationViewModel it reports to, against the shared
 * BackendServer. setUp starts a verification and then builds both view models from the container's
 * factories into one store. Each test calls a view model method and waits on the LiveData it posts
 * to. It then checks the calls the server recorded and the events the server holds for the
 * verification: their type, value and billing keys.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.CompanyType
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import com.lanberen.kyc_sdk_kotlin.ui.utils.VerificationMethod
import com.lanberen.kyc_sdk_kotlin.ui.utils.VerificationType
import com.lanberen.kyc_sdk_kotlin.utils.toBase64
import com.lanberen.kyc_sdk_kotlin.startVerification
import com.lanberen.kyc_sdk_kotlin.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.BackendServer

@RunWith(RobolectricTestRunner::class)
class GovDataViewModelTest {
    private val server = BackendServer.shared()
    private lateinit var verifyVm: VerificationViewModel
    private lateinit var vm: GovDataViewModel

    @Before
    fun setUp() {
        val container = startVerification(server)
        val store = ViewModelStore()
        // Both view models come from the same ViewModelStore.
        verifyVm = ViewModelProvider(store, container.verificationViewModelFactory)[VerificationViewModel::class.java]
        vm = ViewModelProvider(store, container.govViewModelFactory)[GovDataViewModel::class.java]
    }

    /** The events the server holds for this verification: type, value and billing keys. */
    private fun events() = server.kyc.events(vm.getAuthDataFromPref()!!.initData!!.authData!!.verificationId).map {
        // eventValue and services may be absent, in which case they map to null.
        Triple(it.get("eventType").asString, it.get("eventValue")?.asString, it.getAsJsonArray("services")?.map { s -> s.asString })
    }

    /**
     * Returns a base64 PNG of a background colour with a circle of spot, radius 60, in the middle.
     */
    private fun image(background: Int, spot: Int, width: Int = 200, height: Int = 200) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply { drawColor(background); drawCircle(width / 2f, height / 2f, 60f, Paint().apply { color = spot }) }
        }.toBase64(Bitmap.CompressFormat.PNG, 100)

    /**
     * Gives null unless the result is a Success whose data is a SimpleResponse.
     */
    private fun Result<Any?>?.continues() = ((this as? Result.Success)?.data as? SimpleResponse)?.entity?.continueVerification

    @Test
    fun govIdIsLookedUpSavedAndLoggedWithItsBillingKey() {
        // With no verification type, success arrives without any OTP step.
        vm.submitGovData(verifyVm, GovDocType.BVN, "22212345678", null)
        waitFor { vm._submitGovLiveData.value is Result.Success }
        assertEquals("08030000001", vm._lookUpLiveData.value!!.phoneNumber)
        assertTrue(server.calls.any { it.startsWith("POST /kyc/data/government-data ") && it.contains("22212345678") })
        // The collected event's value holds the holder's data, including a first name.
        val collected = events().single { it.first == "CUSTOMER_GOVERNMENT_DATA_COLLECTED" }
        assertTrue(collected.second!!.contains("Adaeze"))
        // The completed step carries the bvn-lookup billing key.
        assertEquals(listOf("bvn-lookup"), events().single { it.first == "STEP_COMPLETED" }.third)

        vm.submitGovData(verifyVm, GovDocType.NIN, "99999999999", null)
        waitFor { vm._submitGovLiveData.value is Result.Error }
        // The failure event's value is the server's error message.
        assertTrue(events().any { it.first == "STEP_FAILED" && it.second == "NIN not found" })
    }

    @Test
    fun govIdPhoneIsConfirmedByOtp() {
        vm.submitGovData(verifyVm, GovDocType.NIN, "12345678901", VerificationType.OTP)
        // Here success is the plain value "sent", not the lookup result.
        waitFor { vm._submitGovLiveData.value == Result.Success("sent") }
        assertTrue(server.calls.any { it.startsWith("POST /kyc/otp/send ") && it.contains("\"channel\":\"sms\"") })
        // This is the code the server sent to the holder's phone.
        val code = server.kyc.codeSentTo("08030000001")

        // Picks a code certain to be wrong: if the real code is 000000 the wrong one is 111111,
        // otherwise it is 000000.
        vm.validateGovDataPhoneOtp(if (code == "000000") "111111" else "000000")
        waitFor { events().any { it.first == "STEP_FAILED" && it.second == "Invalid OTP" } }
        vm.validateGovDataPhoneOtp(code)
        waitFor { ((vm._validateOtpLiveData.value as? Result.Success)?.data as? ValidateOtpResponse)?.entity?.valid == true }
        // The completed step is billed as gov-otp.
        assertEquals(listOf("gov-otp"), events().last().third)
        assertEquals("STEP_COMPLETED", events().last().first)
    }

    @Test
    fun idOptionIsChosenAndLogged() {
        vm.logIdOptionEvents(verifyVm, GovDocType.PASSPORT)
        waitFor { vm._submitGovLiveData.value is Result.Success }
        // The chosen type is recorded on the VerificationViewModel.
        assertEquals(GovDocType.PASSPORT, verifyVm.docTypeLiveData.value)
        assertTrue(events().map { it.second }.containsAll(listOf("passport,dl", "passport")))
        assertEquals("STEP_COMPLETED" to KycPages.ID_OPTION.serverKey, events().last().let { it.first to it.second })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun selfieIsAnalysedAndMatchedWithRetries() {
        val dark = image(Color.BLACK, Color.DKGRAY)
        repeat(4) { n ->
            vm.performImageAnalysis(dark, "face")
            // Over the four attempts the retry count goes 1, 2, 3, 3, stopping at 3.
            waitFor { vm._analysisRetryCountLiveData.value == minOf(n + 1, 3) && vm._imageAnalysisLiveData.value is Result.Success }
        }
        val selfie = image(Color.WHITE, Color.DKGRAY)
        vm.checkLiveness(selfie, selfie, KycPages.SELFIE, "selfie", "camera", true, "image/png", FailedReasons.GOV_DATA_NOT_AVAILABLE)
        waitFor { vm._submitLivenessLiveData.value.continues() == true }
        assertEquals("STEP_COMPLETED", events().last().first)

        // One retry is left: the non-match is checked twice, then the failure logged.
        vm._verifyCheckRetryCountLiveData.value = -1
        vm.checkLiveness(selfie, dark, KycPages.SELFIE, "selfie", "camera", true, "image/png", FailedReasons.GOV_DATA_NOT_AVAILABLE)
        waitFor { vm._submitLivenessLiveData.value.continues() == false }
        // One call from the matching check plus two for the non-match make 3.
        assertEquals(3, server.calls.count { it.startsWith("POST /kyc/liveness ") })
        assertEquals("STEP_FAILED", events().last().first)
    }

    @Test
    fun liveLocationIsCheckedAgainstTheAddress() {
        // These are the stored coordinates for the address.
        verifyVm.locationManager.prefManager.setLocation(latitude = 6.5244, longitude = 3.3792)
        // The permission flag is set directly, because the test grants no permission.
        verifyVm.locationManager.hasPermission = true
        // 0.0001 degrees off on each axis, on the order of 10 metres, passes the check.
        vm.checkLiveLocation(verifyVm, 6.5245, 3.3793)
        waitFor { vm._submitLiveLocationLiveData.value.continues() == true }
        assertEquals("STEP_COMPLETED", events().last().first)

        // 0.0774 degrees of latitude away, roughly 8.6 km, fails the check.
        vm.checkLiveLocation(verifyVm, 6.6018, 3.3515)
        waitFor { vm._submitLiveLocationLiveData.value.continues() == false }
        assertEquals("STEP_FAILED", events().last().first)
    }

    @Test
    fun emailIsConfirmedByOtpAndSaved() {
        vm.sendOtp(verifyVm, "ada@example.com", VerificationMethod.EMAIL, KycPages.EMAIL.serverKey)
        waitFor { vm._sendOtpLiveData.value is Result.Success }
        // The code is the one the server sent to that address.
        vm.validateEmailOtp(verifyVm, server.kyc.codeSentTo("ada@example.com"))
        waitFor { vm._collectEmailLiveData.value is Result.Success }
        assertTrue(server.calls.any { it.startsWith("POST /kyc/data/email ") && it.contains("ada@example.com") })
        assertEquals("STEP_COMPLETED" to KycPages.EMAIL.serverKey, events().last().let { it.first to it.second })
    }

    @Test
    fun businessIsLookedUpAndItsDataSubmitted() {
        vm.lookupBusiness(verifyVm, "cac", "RC123456", "Okafor Foods", CompanyType.BUSINESS_NAME)
        waitFor { vm._submitBizLiveData.value is Result.Success }
        // The collected event's value starts with the RC number and then the lookup type.
        assertTrue(events().any { it.first == "CUSTOMER_BUSINESS_DATA_COLLECTED" && it.second!!.startsWith("RC123456,cac,") })

        vm.submitBusinessData(mapOf("rcNumber" to "RC123456", "companyType" to CompanyType.BUSINESS_NAME.serverKey))
        // The test waits on the event first and then on the LiveData; the completed step is billed
        // as cac-lookup.
        waitFor { events().last().first == "STEP_COMPLETED" }
        assertEquals(listOf("cac-lookup"), events().last().third)
        waitFor { vm._submitBizLiveData.value.continues() == true }
    }

    @Test
    fun additionalDocumentIsSent() {
        // A short base64 PDF payload is sent with its MIME type, and the outcome is posted to the
        // liveness LiveData.
        vm.sendAdditionalDoc("JVBERi0xLjQK", "application/pdf")
        waitFor { vm._submitLivenessLiveData.value.continues() == true }
        assertTrue(server.calls.any { it.startsWith("POST /kyc/data/other-document ") })
        assertEquals("STEP_COMPLETED" to KycPages.OTHER_DOCUMENT.serverKey, events().last().let { it.first to it.second })
    }
}
