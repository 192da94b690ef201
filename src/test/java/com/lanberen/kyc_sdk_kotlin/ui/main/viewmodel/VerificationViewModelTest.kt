/*
 * Tests VerificationViewModel against the stub backend, which keeps a log of events for each
 * verification and a list of the calls it receives. setUp starts a verification on that server and
 * builds the view model through the container's factory. Each test calls one view-model action,
 * then polls with waitFor until the server's event log reaches an expected length and the matching
 * LiveData holds a result. Event indices add up across one test, because each action appends to
 * the same verification's log.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.Country
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.lanberen.kyc_sdk_kotlin.startVerification
import com.lanberen.kyc_sdk_kotlin.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendServer

@RunWith(RobolectricTestRunner::class)
class VerificationViewModelTest {
    /**
     * The same server object is passed to startVerification in setUp, so the calls and events the
     * view model causes can be read here.
     */
    private val server = BackendServer.shared()
    private lateinit var vm: VerificationViewModel

    @Before
    fun setUp() {
        val container = startVerification(server)
        // A new ViewModelStore for every test means the provider can never hand back an instance
        // left over from an earlier test.
        vm = ViewModelProvider(ViewModelStore(), container.verificationViewModelFactory)[VerificationViewModel::class.java]
    }

    /** The events the server holds for this verification: type and value. */
    private fun events() = server.kyc.events(vm.repo.prefManager.getAuthData()!!.initData!!.authData!!.verificationId)
        .map { it.get("eventType").asString to it.get("eventValue")?.asString }

    /**
     * Yields null for a null result, an Error, or a Success without an entity, so a wait for true
     * or false keeps polling while the request is still running.
     */
    private fun Result<SimpleResponse>?.continues() = (this as? Result.Success)?.data?.entity?.continueVerification

    @Test
    fun onlyNigeriaContinuesAndTheChoiceIsLogged() {
        // A country other than NG adds two events to the log; only the second is checked, a failed
        // step with the government-data reason.
        vm.selectCountry(Country("gh"))
        waitFor { events().size == 2 }
        assertEquals(EventTypes.STEP_FAILED.serverKey to FailedReasons.GOV_DATA_NOT_AVAILABLE.message, events()[1])
        // The second part of the pair held by _eventLiveData is the server's result for the
        // selection.
        waitFor { vm._eventLiveData.value?.second.continues() == false }

        // NG takes the log from 2 to 4 events: the collected page config carrying the country
        // code, then a completed step.
        vm.selectCountry(Country("NG"))
        waitFor { events().size == 4 }
        assertEquals(EventTypes.VERIFICATION_PAGE_CONFIG_COLLECTED.serverKey to "NG", events()[2])
        assertEquals(EventTypes.STEP_COMPLETED.serverKey, events()[3].first)
        waitFor { vm._eventLiveData.value?.second.continues() == true }
    }

    @Test
    fun otpCanBeSentAgainAfterTheCountdown() {
        // The main looper is paused under Robolectric, so nothing is posted until idle() runs the
        // due tasks. After that the first value is 60, 30 seconds later it is 30, and 31 more
        // seconds (61 in all) bring it to 0, the extra second making sure the last tick has run.
        vm.startTimer()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(60L, vm._timerLiveData.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(30L, vm._timerLiveData.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(0L, vm._timerLiveData.value)
    }

    @Test
    fun addressIsSavedAndCheckedAgainstTheDeviceLocation() {
        // Play services has no fused location service under Robolectric: LocationManager falls back to the
        // last fix its updates stored.
        vm.locationManager.prefManager.setLocation(latitude = 6.5244, longitude = 3.3792)
        // Marks location permission as granted on the LocationManager the view model uses.
        vm.locationManager.hasPermission = true

        // These coordinates are 0.0001 from the stored fix on each axis, and the request to the
        // server carries "match":true.
        vm.submitAddress("12 Marina, Lagos", 6.5245, 3.3793)
        waitFor { events().size == 1 }
        assertEquals(EventTypes.STEP_COMPLETED.serverKey, events()[0].first)
        // Recorded calls begin with the method and path followed by a space, and the request body
        // is matched as text.
        assertTrue(server.calls.any { it.startsWith("POST /kyc/address ") && it.contains("\"match\":true") })
        waitFor { vm._submitAddressLiveData.value is Result.Success }
        assertEquals("address saved", (vm._submitAddressLiveData.value as Result.Success).data.entity!!.msg)

        // This point is about 0.08 degrees of latitude from the stored fix, and the step is logged
        // as failed with the invalid-address reason.
        vm.submitAddress("Ikeja, Lagos", 6.6018, 3.3515)
        waitFor { events().size == 2 }
        assertEquals(EventTypes.STEP_FAILED.serverKey to FailedReasons.INVALID_ADDRESS.message, events()[1])
        waitFor { vm._submitAddressLiveData.value.continues() == false }
    }

    @Test
    fun userDataIsSavedOrItsErrorShown() {
        // The middle name is null, and the recorded request body must carry the first name.
        vm.sendUserData("Adaeze", null, "Okafor", "1990-04-12")
        waitFor { events().size == 1 }
        assertTrue(server.calls.any { it.startsWith("POST /kyc/data/user-data ") && it.contains("\"firstName\":\"Adaeze\"") })
        waitFor { vm._submitUserLiveData.value.continues() == true }

        // A last name of one space is rejected. The same message is logged as the failed step's
        // value, and the LiveData ends as an ApiError with the error map and status 422.
        vm.sendUserData("Adaeze", null, " ", "1990-04-12")
        waitFor { events().size == 2 }
        assertEquals(EventTypes.STEP_FAILED.serverKey to "lastName is required", events()[1])
        waitFor { vm._submitUserLiveData.value == Result.Error.ApiError(mapOf("error" to "lastName is required"), 422) }
    }

    @Test
    fun customAnswersAreLoggedAndTheStepCompleted() {
        // Two events are logged: first the answers themselves, then a completed step whose value
        // is the custom-questions page key.
        vm.sendCustomQuestionAnswers(mapOf("q1" to "Trader"))
        waitFor { events().size == 2 }
        // Read from the raw event, because events() keeps only the type and value fields.
        val answers = server.kyc.events(vm.repo.prefManager.getAuthData()!!.initData!!.authData!!.verificationId)[0]
        assertEquals("Trader", answers.getAsJsonObject("answers").get("q1").asString)
        assertEquals(EventTypes.STEP_COMPLETED.serverKey to KycPages.CUSTOM_QUESTIONS.serverKey, events()[1])
        waitFor { vm._submitEventLiveData.value.continues() == true }
    }

    @Test
    fun aSignatureTheServerCannotReadFailsTheStep() {
        // The drawn signature's own path (CaptureSignatureScreen to the server) is MainLanberenActivityTest's.
        vm.submitSignature("Adaeze Okafor", "bm90IGFuIGltYWdl")
        waitFor { events().size == 1 }
        assertEquals(EventTypes.STEP_FAILED.serverKey, events()[0].first)
        waitFor { vm._submitEventLiveData.value.continues() == false }
    }

    @Test
    fun finalDecisionFollowsTheLoggedSteps() {
        // Requests a decision, waits for a Success, and reads its status. It then resets the
        // LiveData to null so the next call cannot finish its wait on the previous value.
        fun decision(): String? {
            vm.requestFinalDecision()
            waitFor { vm._decisionLiveData.value is Result.Success }
            return (vm._decisionLiveData.value as Result.Success).data.entity!!.status.also { vm._decisionLiveData.value = null }
        }
        // With no steps logged yet, the decision is pending.
        assertEquals(DecisionStatus.pending.name, decision())
        // logStepEvent returns a flow; first() collects one emission, which runs the logging, and
        // runBlocking waits for it.
        runBlocking { vm.logStepEvent(KycPages.COUNTRY, EventTypes.STEP_COMPLETED).first() }
        assertEquals(DecisionStatus.approved.name, decision())
        // One failed step turns the decision to failed even though an earlier step completed.
        runBlocking { vm.logStepEvent(KycPages.SIGNATURE, EventTypes.STEP_FAILED, FailedReasons.INVALID_ADDRESS).first() }
        assertEquals(DecisionStatus.failed.name, decision())
    }
}
