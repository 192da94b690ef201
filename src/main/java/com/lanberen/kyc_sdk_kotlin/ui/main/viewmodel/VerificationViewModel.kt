/*
 * Maps each screen action of the verification to a repository call. The step's data is saved or an
 * event is logged, a loading state goes out through onStart before the call starts, and results
 * reach either a step collector or a LiveData directly. Each request reads the verification id,
 * and each event its step number, from the auth data in prefManager at the moment of the call.
 * Picked documents become DocumentInfo values held in main-thread LiveData.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.core.util.CancellableCountDownTimer
import com.lanberen.kyc_sdk_kotlin.data.LocationManager
import com.lanberen.kyc_sdk_kotlin.data.repository.LanberenRepository
import com.lanberen.kyc_sdk_kotlin.domain.Country
import com.lanberen.kyc_sdk_kotlin.domain.DocumentInfo
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.QuestionsEventRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.DecisionResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Runs the verification's own steps (country, address, user data, custom questions, signature, final
 * decision) through their collectors, which post each step's state to the LiveData below; logs each
 * step's events, and counts down before an OTP can be sent again.
 */
class VerificationViewModel(val repo: LanberenRepository, val locationManager: LocationManager) : ViewModel() {
    val logger = HttpLoggingInterceptor.Logger.DEFAULT

    val _submitAddressLiveData = MutableLiveData<Result<SimpleResponse>>()
    val _eventLiveData = MutableLiveData<Pair<EventRequest, Result<SimpleResponse>>>()
    val _submitEventLiveData = MutableLiveData<Result<SimpleResponse>>()
    val _submitUserLiveData = MutableLiveData<Result<SimpleResponse>>()
    val _decisionLiveData = MutableLiveData<Result<DecisionResponse>>()
    /** Seconds left before an OTP can be sent again; 0 when it can. */
    val _timerLiveData = MutableLiveData<Long>()
    /**
     * Set with setValue, so selectCountry must run on the main thread; the country stays selected
     * whatever the log returns.
     */
    val selectedCountryLiveData = MutableLiveData<Country?>()
    val docTypeLiveData = MutableLiveData<GovDocType?>()
    /**
     * Turns true on the first setBackDocUri call, even when the document could not be read and
     * backDocLiveData is null.
     */
    val isBackDocLiveData = MutableLiveData(false)
    val backDocLiveData = MutableLiveData<DocumentInfo?>()
    val utilityBillLiveData = MutableLiveData<DocumentInfo?>()

    /**
     * Stopped in onCleared, so no tick posts after the view model is gone.
     */
    private val timer = CancellableCountDownTimer(OTP_RESEND_SECONDS, onTick = { _timerLiveData.postValue(it) })

    /**
     * Throws a plain Exception when the auth data, the init data or the id is missing;
     * selectCountry then throws to its caller after the country is already set.
     */
    private fun verificationId() =
        repo.prefManager.getAuthData()?.initData?.authData?.verificationId ?: throw Exception("Verification id is null")

    /** The page's place (from 1) among the pages of the verification. */
    private fun stepNumber(page: KycPages) =
        (repo.prefManager.getAuthData()?.initData?.pages?.indexOfFirst { it.page == page.serverKey } ?: -1) + 1

    /**
     * Step numbers count from 1 in the stored page order: pages [country, email, address] give
     * ADDRESS 3, while an absent page or missing auth data gives -1 + 1 = 0.
     */
    fun buildEventRequest(services: List<String>, eventType: String, value: String, stepNumber: Int) =
        EventRequest(verificationId(), stepNumber, eventType, value, services)

    /** Logs a page's step event; a failure carries its reason, else the error's message. */
    fun logStepEvent(
        page: KycPages,
        eventType: EventTypes,
        failedReason: FailedReasons? = null,
        error: Result.Error? = null
    ): Flow<Result<SimpleResponse>> {
        // An error that is not an ApiError, or an ApiError without an "error" entry, logs the page
        // key instead, e.g. "government-data".
        val value = failedReason?.message ?: (error as? Result.Error.ApiError)?.map?.get("error") ?: page.serverKey
        return repo.logEvent(buildEventRequest(emptyList(), eventType.serverKey, value, stepNumber(page)))
    }

    fun startTimer() = timer.start()

    /** Only Nigeria continues; the choice is logged first. */
    fun selectCountry(country: Country) {
        selectedCountryLiveData.value = country
        val request = buildEventRequest(
            emptyList(), EventTypes.VERIFICATION_PAGE_CONFIG_COLLECTED.serverKey, country.id.orEmpty(), stepNumber(KycPages.COUNTRY)
        )
        viewModelScope.launch {
            // The loading emitter runs on the collector before the log request starts;
            // CountryEventCollector then gets every result together with the chosen country.
            repo.logEvent(request).onStart { LogEventLoadingEmitter(this@VerificationViewModel, request).invoke(this) }
                .collect(CountryEventCollector(country, this@VerificationViewModel, request))
        }
    }

    /**
     * Saves the home address, then, where the page verifies addresses, sends whether it lies within
     * range of the device's last location and how far from it.
     */
    fun submitAddress(address: String, latitude: Double, longitude: Double) = locationManager.getLastKnownLocation { device ->
        val selected = latitude to longitude
        // Runs inside the location callback, so nothing is saved until the location answers;
        // without a device location the distance is -1.0 and match is false.
        val distance = device?.let { LocationManager.distanceBetween(selected, it) } ?: -1.0
        val match = device != null && LocationManager.withinRange(selected, device)
        // False when the ADDRESS page, its config or its verification flag is missing.
        val doVerification = repo.prefManager.getAuthData()?.initData?.pages
            ?.firstOrNull { it.page == KycPages.ADDRESS.serverKey }?.config?.verification == true
        viewModelScope.launch {
            repo.saveData(KycPages.ADDRESS.serverKey, mapOf("address" to address, "latitude" to "$latitude", "longitude" to "$longitude"))
                .onStart { AddressLoadingEmitter(this@VerificationViewModel).invoke(this) }
                .collect(AddressResultCollector(doVerification, this@VerificationViewModel, match, distance))
        }
    }

    /** The user's bio data, entered where no government record gives it. */
    fun sendUserData(firstName: String, middleName: String?, lastName: String, dateOfBirth: String) = viewModelScope.launch {
        // A null middle name is left out of the map; an empty one is still sent as "".
        val data = listOfNotNull("firstName" to firstName, middleName?.let { "middleName" to it }, "lastName" to lastName, "dateOfBirth" to dateOfBirth)
        repo.saveData("user-data", data.toMap())
            .onStart { SendUserDataLoading(this@VerificationViewModel)(this) }
            .collect { result ->
                if (result is Result.Error) {
                    // The failure collector gets the save error itself alongside each result of
                    // logging the failure.
                    logStepEvent(KycPages.GOVERNMENT_DATA, EventTypes.STEP_FAILED, error = result)
                        .collect(SendUserDataFailureCollector(this@VerificationViewModel, result))
                } else {
                    // Every non-Error result takes this branch and logs a completed step.
                    logStepEvent(KycPages.GOVERNMENT_DATA, EventTypes.STEP_COMPLETED)
                        .collect(SendUserDataSuccessCollector(this@VerificationViewModel))
                }
            }
    }

    /** Answers to the custom questions, by question id. */
    fun sendCustomQuestionAnswers(answers: Map<String, String>) = viewModelScope.launch {
        val request = QuestionsEventRequest(
            verificationId(), stepNumber(KycPages.CUSTOM_QUESTIONS), EventTypes.CUSTOM_QUESTIONS_ANSWERED.serverKey, answers
        )
        repo.logQuestionEvent(request).onStart { CustomQuestionLoadingLambda(this@VerificationViewModel)(this) }
            .collect(SendCustomQuestionAnswerCollector(this@VerificationViewModel))
    }

    /** The typed name and the drawn signature (base64 JPEG), as CaptureSignatureScreen submits them. */
    fun submitSignature(name: String, signature: String) = viewModelScope.launch {
        repo.saveData(KycPages.SIGNATURE.serverKey, mapOf("name" to name, "signature" to signature))
            .onStart { SendSignatureDataLoading(this@VerificationViewModel)(this) }
            .collect(SendSignatureDataCollector(this@VerificationViewModel))
    }

    /** The server's decision on the whole verification: a DecisionStatus name. */
    fun requestFinalDecision() = viewModelScope.launch {
        // A missing session id throws before Loading is posted, so observers see no change for
        // that attempt.
        val sessionId = repo.prefManager.getSessionId() ?: throw Exception("Session id is null")
        repo.makeFinalDecision(verificationId(), sessionId).onStart { _decisionLiveData.postValue(Result.Loading) }
            .collect { _decisionLiveData.postValue(it) }
    }

    /**
     * Both setters use setValue, so they must run on the main thread.
     */
    fun setBackDocUri(context: Context, uri: Uri, isFile: Boolean): DocumentInfo? =
        documentInfo(context, uri, isFile).also { backDocLiveData.value = it; isBackDocLiveData.value = true }

    fun setUtilityBillUri(context: Context, uri: Uri, isFile: Boolean): DocumentInfo? =
        documentInfo(context, uri, isFile).also { utilityBillLiveData.value = it }

    /** A picked file is named as the device shows it; a captured one by its path. */
    private fun documentInfo(context: Context, uri: Uri, isFile: Boolean): DocumentInfo? {
        // Without a MIME type nothing else is read; the setters then store null.
        val type = context.contentResolver.getType(uri) ?: return null
        // A captured uri keeps its last path segment, e.g. .../images/IMG_1.jpg gives "IMG_1.jpg";
        // use closes the query cursor.
        val name = if (!isFile) uri.lastPathSegment else context.contentResolver.query(uri, null, null, null, null)?.use {
            // An empty cursor leaves the name null; a cursor lacking the display-name column
            // throws IllegalArgumentException.
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) else null
        }
        // Only the MIME subtype is kept: "image/jpeg" gives "jpeg", and a type without '/' stays
        // whole.
        return DocumentInfo(uri, type.substringAfter('/'), name)
    }

    override fun onCleared() = timer.stop()

    private companion object {
        const val OTP_RESEND_SECONDS = 60L
    }
}
