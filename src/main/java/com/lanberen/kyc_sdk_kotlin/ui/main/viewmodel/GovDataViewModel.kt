/*
 * Drives the server calls behind most identity steps and publishes each step's state through
 * public LiveData. Each public action launches in viewModelScope, builds one or more repository
 * flows, and hands their results to a dedicated collector or combiner class. That class posts to
 * the matching LiveData and may chain further calls; zip joins two calls that must both report
 * before going on. Step numbers, billing keys and page configs are read on demand from the auth
 * data held by prefManager. Many actions take the graph-scoped VerificationViewModel to build
 * events or to share the picked document type.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.core.util.LanberenPricingUtil
import com.lanberen.kyc_sdk_kotlin.data.repository.LanberenRepository
import com.lanberen.kyc_sdk_kotlin.domain.BizIdData
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.LivenessCheckRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.DocImageAnalysisResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdEntityInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.ImageAnalysisResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.LivenessCheckResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.SendOtpResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.CompanyType
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import com.lanberen.kyc_sdk_kotlin.ui.utils.VerificationMethod
import com.lanberen.kyc_sdk_kotlin.ui.utils.VerificationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

/**
 * Compile-time constants, reached from Java through the GovDataViewModelKt class.
 */
const val analysisRetryMax = 3
/**
 * With 0, the liveness counter starts at 0, which is not below 0, so by the rule on
 * _verifyCheckRetryCountLiveData no re-run happens. A value of 2 would start the counter at -2.
 */
const val checkRetryMax = 0

/**
 * Runs the identity steps (government ID data and its phone OTP, email and phone OTP, ID option, document,
 * selfie, utility bill, live location, business data, additional document, signature) through their
 * collectors, which post each step's state to the LiveData below; logs each step's events with their
 * billing keys.
 */
class GovDataViewModel(val repo: LanberenRepository) : ViewModel() {
    /**
     * This is exposed so collectors can read stored data; BizLookupStartCollector reads the app id
     * through it.
     */
    val prefManager = repo.prefManager

    /**
     * The underscore fields are public MutableLiveData written from outside this class
     * (BizLookupStartCollector posts to _submitBizLiveData, for example) and observed directly by
     * screens.
     */
    val _submitGovLiveData = MutableLiveData<Result<Any?>>()
    val _submitBizLiveData = MutableLiveData<Result<Any?>>()
    val _selectedBizIdDataLiveData = MutableLiveData<BizIdData?>()
    val _lookUpLiveData = MutableLiveData<GovIdEntityInterface>()
    val _verificationTypeLiveData = MutableLiveData<VerificationType?>()
    val verificationTypeLiveData: LiveData<VerificationType?> = _verificationTypeLiveData
    /**
     * Set by submitGovData; logGovImageCollected sends its serverKey, or an empty string if none
     * is set.
     */
    val selectedGovDataLiveData = MutableLiveData<GovDocType?>()
    val _sendOtpLiveData = MutableLiveData<Result<SendOtpResponse>>()
    val _validateOtpLiveData = MutableLiveData<Result<Any?>>()
    val _collectEmailLiveData = MutableLiveData<Result<SimpleResponse>>()
    val _livenessCheckLiveData = MutableLiveData<Result<LivenessCheckResponse>>()
    /**
     * PreviewUtilityBillFragment reads the utility bill check's outcome from here.
     */
    val _submitLivenessLiveData = MutableLiveData<Result<Any?>>()
    val _submitLiveLocationLiveData = MutableLiveData<Result<Any?>>()
    /** Liveness re-runs a non-match while this is below 0; it starts at -checkRetryMax. */
    val _verifyCheckRetryCountLiveData = MutableLiveData(-checkRetryMax)
    /**
     * PreviewDocFragment reads the document analysis outcome from here.
     */
    val _docImageAnalysisLiveData = MutableLiveData<Result<DocImageAnalysisResponse>>()
    /** Failed document analyses of the (front, back). */
    val _docAnalysisRetryCountLiveData = MutableLiveData(0 to 0)
    val _imageAnalysisLiveData = MutableLiveData<Result<ImageAnalysisResponse>>()
    val _analysisRetryCountLiveData = MutableLiveData(0)
    val _submitSignatureLiveData = MutableLiveData<Result<SimpleResponse>>()

    fun getAuthDataFromPref() = prefManager.getAuthData()

    /**
     * Returns the first configured page whose page key equals route, or null when the auth data,
     * the init data or the page is missing.
     */
    fun getCurrentPage(route: String) = getAuthDataFromPref()?.initData?.pages?.firstOrNull { it.page == route }

    /**
     * Gives the page's one-based position in the configured page list; for example, if the page is
     * third in the list, it is step 3. A page not listed gives -1 + 1 = 0, and missing auth data
     * also gives 0.
     */
    private fun stepNumber(page: KycPages) =
        (getAuthDataFromPref()?.initData?.pages?.indexOfFirst { it.page == page.serverKey } ?: -1) + 1

    /**
     * Returns the billing keys for this page and event, or an empty list when no pricing is
     * stored.
     */
    private fun services(page: KycPages, eventType: EventTypes) =
        getAuthDataFromPref()?.initData?.pricing?.let { LanberenPricingUtil.getPricingServices(page, it, eventType, this) }.orEmpty()

    /** Logs a page's step event with its billing keys; a failure carries its reason, else the error's message. */
    fun logStepEvent(
        page: KycPages,
        eventType: EventTypes,
        failedReason: FailedReasons? = null,
        error: Result.Error? = null,
        govDataError: Result.Error? = null,
        errorLog: Result.Error? = null,
        collectedResult: Result<*>? = null
    ): Flow<Result<SimpleResponse>> {
        // The first non-null of the three explicit errors is used; collectedResult counts only
        // when it is itself an Error.
        val cause = error ?: govDataError ?: errorLog ?: collectedResult as? Result.Error
        // The value falls back in order: the reason's message, then an ApiError's "error" text,
        // then the page's serverKey. For example, a STEP_FAILED call with an ApiError of "Invalid
        // OTP" and no reason sends "Invalid OTP"; a STEP_COMPLETED call with nothing sends the
        // page key.
        val value = failedReason?.message ?: (cause as? Result.Error.ApiError)?.map?.get("error") ?: page.serverKey
        // This throws as soon as logStepEvent is called, not when the returned flow is collected.
        val verificationId = getAuthDataFromPref()?.initData?.authData?.verificationId ?: throw Exception("Verification id is null")
        // The step number and billing keys are looked up again from the stored auth data on every
        // call.
        return repo.logEvent(EventRequest(verificationId, stepNumber(page), eventType.serverKey, value, services(page, eventType)))
    }

    /** The ways the government data page confirms the ID's holder (VerificationType server keys, selfie). */
    fun getVerifyMethods(verifyVm: VerificationViewModel): List<String>? =
        getCurrentPage(KycPages.GOVERNMENT_DATA.serverKey)?.config?.getVerificationMethods()

    /** The number the ID's OTP goes to: the one the registry holds for the ID. */
    fun getLookUpPhoneNumberForGovData(verifyVm: VerificationViewModel, phone: String?): String? = phone

    /**
     * The holder record is serialized by Gson as the event value, so a null entity is sent as the
     * JSON text null.
     */
    fun logGovDataCollected(verifyVm: VerificationViewModel, services: List<String>, entity: GovIdEntityInterface?, stepNumber: Int) =
        repo.logEvent(verifyVm.buildEventRequest(services, EventTypes.CUSTOMER_GOVERNMENT_DATA_COLLECTED.serverKey, Gson().toJson(entity), stepNumber))

    /**
     * The event value is the chosen document type's serverKey, empty if submitGovData has not set
     * one.
     */
    fun logGovImageCollected(verifyVm: VerificationViewModel, services: List<String>, entity: GovIdEntityInterface?, stepNumber: Int) =
        repo.logEvent(
            verifyVm.buildEventRequest(
                services, EventTypes.CUSTOMER_GOVERNMENT_IMAGE_COLLECTED.serverKey, selectedGovDataLiveData.value?.serverKey.orEmpty(), stepNumber
            )
        )

    /** The data step completed, and the verification mode the user chose. */
    fun logDataCompletedOrModeSelected(verifyVm: VerificationViewModel, services: List<String>, stepNumber: Int): Flow<Result<SimpleResponse>> {
        // This request carries the chosen VerificationType's serverKey, empty when none was
        // chosen.
        val mode = verifyVm.buildEventRequest(
            services, EventTypes.VERIFICATION_PAGE_CONFIG_COLLECTED.serverKey, _verificationTypeLiveData.value?.serverKey.orEmpty(), stepNumber
        )
        // zip pairs the first emission of each flow, so the combiner runs only once both calls
        // have reported, and the zipped flow ends when either flow ends.
        return logStepEvent(KycPages.GOVERNMENT_DATA, EventTypes.STEP_COMPLETED)
            .zip(repo.logEvent(mode)) { completed, selected -> LogDataCompletedOrModeSelectedCombiner()(completed, selected) }
    }

    /** Looks up the ID, saves it, logs what was collected and, for an OTP mode, sends the code to the ID's phone. */
    fun submitGovData(verifyVm: VerificationViewModel, docType: GovDocType, number: String, verificationType: VerificationType?) =
        viewModelScope.launch {
            // These are plain sets rather than posts: viewModelScope runs on the main thread, so
            // observers see the type and Loading before any request result.
            selectedGovDataLiveData.value = docType
            _verificationTypeLiveData.value = verificationType
            _submitGovLiveData.value = Result.Loading
            // True only when the page config says so explicitly; a missing page or config gives
            // false.
            val bvnAdvance = getCurrentPage(KycPages.GOVERNMENT_DATA.serverKey)?.config?.bvnAdvance == true
            // The save and the lookup are zipped in pairs, and GovFormResultsCombiner merges each
            // pair for GovDataSubmitCollector. That collector's completed-step billing keys and
            // step number are computed once, here, at submit time.
            repo.saveData(KycPages.GOVERNMENT_DATA.serverKey, mapOf("type" to docType.serverKey, "number" to number))
                .zip(repo.lookUpGovId(docType, number, bvnAdvance)) { saved, found -> GovFormResultsCombiner()(saved, found) }
                .collect(
                    GovDataSubmitCollector(
                        this@GovDataViewModel, verifyVm, services(KycPages.GOVERNMENT_DATA, EventTypes.STEP_COMPLETED),
                        stepNumber(KycPages.GOVERNMENT_DATA)
                    )
                )
        }

    /**
     * onSuccess and onError default to no-ops; SendOtpCollector receives them with the page it
     * reports for.
     */
    internal fun sendOtp(
        verifyVm: VerificationViewModel,
        phoneNumber: String,
        verificationMethod: VerificationMethod,
        page: String,
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) = viewModelScope.launch {
        // Loading is posted as collection starts, before the send call's first result.
        repo.sendOtp(phoneNumber, verificationMethod.method).onStart { _sendOtpLiveData.postValue(Result.Loading) }
            .collect(SendOtpCollector(this@GovDataViewModel, verifyVm, onSuccess, page, onError))
    }

    /**
     * Returns the first entity of the last successful send; any other state (loading, error or no
     * send yet) gives null.
     */
    private fun sentOtp() = (_sendOtpLiveData.value as? Result.Success)?.data?.entity?.firstOrNull()

    /** The code sent to the ID's phone. */
    fun validateGovDataPhoneOtp(code: String, currentRoute: String = KycPages.GOVERNMENT_DATA_VERIFICATION.serverKey) =
        viewModelScope.launch {
            // With no successful send, the coroutine throws here before any validation call is
            // made.
            val referenceId = sentOtp()?.referenceId ?: throw Exception("can't fetch otp reference")
            repo.validateOtp(code, referenceId).onStart(ValidateGovDataPhoneOtpStartAction(this@GovDataViewModel))
                .collect(GovDataPhoneOtpCollector<ValidateOtpResponse>(this@GovDataViewModel, currentRoute))
        }

    /**
     * sentOtp() is read when validateEmailOtp is called, not when the launched block runs.
     */
    fun validateEmailOtp(verifyVm: VerificationViewModel, code: String, currentRoute: String = KycPages.EMAIL.serverKey) =
        viewModelScope.launch(block = ValidateEmailOtpAction(this, sentOtp(), code, verifyVm, currentRoute))

    /**
     * Here sentOtp() is read inside the launched block.
     */
    fun validatePhoneOtp(verifyVm: VerificationViewModel, code: String, currentRoute: String = KycPages.PHONE_NUMBER.serverKey) =
        viewModelScope.launch { GovDataPhoneOtpValidation(sentOtp(), this@GovDataViewModel, code, verifyVm, currentRoute)() }

    /** An OTP that was wrong or could not be checked: the failure is logged, then the result shown. */
    suspend fun logInvalidOtpFailedEvent(route: String, result: Result<ValidateOtpResponse>) {
        // A route that findPageEnum does not resolve is logged against
        // GOVERNMENT_DATA_VERIFICATION.
        val page = KycPages.findPageEnum(route) ?: KycPages.GOVERNMENT_DATA_VERIFICATION
        // A result that is not an Error is logged with the fixed "Invalid OTP" text, which
        // logStepEvent then sends as the event value.
        val error = result as? Result.Error ?: Result.Error.ApiError(mapOf("error" to "Invalid OTP"))
        // The original result is posted once for each emission of the failure event's flow; if
        // that flow emits nothing, nothing is posted.
        logStepEvent(page, EventTypes.STEP_FAILED, error = error).collect { _validateOtpLiveData.postValue(result) }
    }

    /**
     * The save result and the OTP result both go to EmailStepCollector.
     */
    suspend fun collectEmail(verifyVm: VerificationViewModel, destination: String, result: Result<ValidateOtpResponse>) =
        repo.saveData(KycPages.EMAIL.serverKey, mapOf("email" to destination)).collect(EmailStepCollector(this, result))

    /**
     * Same as the email step, but under the phone page key and through PhoneNumberStepCollector.
     */
    suspend fun collectPhoneNumber(verifyVm: VerificationViewModel, destination: String, result: Result<ValidateOtpResponse>) =
        repo.saveData(KycPages.PHONE_NUMBER.serverKey, mapOf("phone" to destination)).collect(PhoneNumberStepCollector(this, result))

    /** The ID option the user picked, logged with the options offered. */
    fun logIdOptionEvents(verifyVm: VerificationViewModel, docType: GovDocType) = viewModelScope.launch {
        // The picked type is stored before anything is logged, so screens can read it even if the
        // events fail.
        verifyVm.docTypeLiveData.value = docType
        val step = stepNumber(KycPages.ID_OPTION)
        // The offered IDs are joined with commas, so two IDs a and b give "a,b"; a missing page or
        // config gives an empty string.
        val offered = getCurrentPage(KycPages.ID_OPTION.serverKey)?.config?.getGovIds().orEmpty().joinToString(",")
        // Both events use the ID_OPTION step and no billing keys; they differ only in value: the
        // offered list first, then the pick.
        val viewed = repo.logEvent(verifyVm.buildEventRequest(emptyList(), EventTypes.VERIFICATION_PAGE_CONFIG_COLLECTED.serverKey, offered, step))
        val picked = repo.logEvent(verifyVm.buildEventRequest(emptyList(), EventTypes.VERIFICATION_PAGE_CONFIG_COLLECTED.serverKey, docType.serverKey, step))
        // The loading action runs when the first flow starts; zip then waits for a result from
        // each event before IdOptionEventsCollector gets the combined one.
        viewed.onStart { LogIdOptionLoadingAction(this@GovDataViewModel).invoke(this) }
            .zip(picked) { a, b -> LogIdOptionPairCombiner()(a, b) }
            .collect(IdOptionEventsCollector(this@GovDataViewModel))
    }

    /** A document image (base64), checked by the server to show the chosen document type. */
    fun performDocImageAnalysis(verifyVm: VerificationViewModel, image: String) = viewModelScope.launch {
        // The loading block runs at collection start, and the collector also receives the
        // verification view model.
        repo.performDocImageAnalysis(image).onStart { DocImageAnalysisLoadingBlock(this@GovDataViewModel).run(this) }
            .collect(DocImageAnalysisResultCollector(verifyVm, this@GovDataViewModel))
    }

    /** A selfie (base64) checked for a face; failed checks are counted. */
    fun performImageAnalysis(image: String, imageType: String?, currentRoute: String? = KycPages.SELFIE.serverKey) =
        viewModelScope.launch { PerformImageAnalysisBlock(imageType, this@GovDataViewModel, image, currentRoute).run() }

    /** Compares [image] (a selfie) with [image2] (the ID's photo). */
    fun checkLiveness(
        image: String,
        image2: String,
        page: KycPages,
        param: String,
        selfieImageOrigin: String,
        continueVerification: Boolean?,
        mime: String,
        livenessErrorReason: FailedReasons
    ) = viewModelScope.launch {
        // LivenessResultCollector receives every request input plus the page and failure reason,
        // not just the result.
        repo.livenessCheck(LivenessCheckRequest(image, image2, param, mime)).onStart(LivenessLoading(this@GovDataViewModel))
            .collect(
                LivenessResultCollector(
                    this@GovDataViewModel, page, image, image2, param, selfieImageOrigin, continueVerification, mime, livenessErrorReason
                )
            )
    }

    /** A utility bill (base64 image or PDF) that the server reads for the address page. */
    fun checkUtilityBill(file: String, mime: String) = viewModelScope.launch {
        // The bill goes to the same endpoint as liveness, with a null second image and
        // "utility-bill" as the param; its result is handled for the ADDRESS page.
        repo.livenessCheck(LivenessCheckRequest(file, null, "utility-bill", mime))
            .onStart { UtilityBillLoadingBlock(this@GovDataViewModel)(this) }
            .collect(UtilityBillResultCollector(this@GovDataViewModel, KycPages.ADDRESS))
    }

    /** Whether the device is now at the address the user gave (its coordinates). */
    fun checkLiveLocation(verifyVm: VerificationViewModel, latitude: Double, longitude: Double) =
        verifyVm.locationManager.getLastKnownLocation { device ->
            val here = device?.let { "${it.first},${it.second}" }.orEmpty()
            // The request is launched only from the location callback, so it waits for the last
            // known location. With no location, the device position is an empty string and the
            // check still runs.
            viewModelScope.launch {
                // Positions go as "lat,lng" strings, the device's first and the given address
                // second; for example, latitude 6.5 and longitude 3.4 give "6.5,3.4".
                repo.livenessCheck(LivenessCheckRequest(here, "$latitude,$longitude", "live-location"))
                    .onStart(LiveLocationLoading(this@GovDataViewModel))
                    .collect(LiveLocationCollector(this@GovDataViewModel, KycPages.ADDRESS))
            }
        }

    /** Logs the business ID type chosen, then looks the business up in its registry. */
    fun lookupBusiness(verifyVm: VerificationViewModel, idName: String, number: String, companyName: String, companyType: CompanyType) =
        viewModelScope.launch {
            // This is set before logging because BizLookupStartCollector reads the type back from
            // here when the log succeeds.
            _selectedBizIdDataLiveData.value = BizIdData(idName)
            val step = stepNumber(KycPages.BUSINESS_DATA)
            // The chosen type is logged as a config event with no billing keys, and Loading is
            // posted as collection starts.
            repo.logEvent(verifyVm.buildEventRequest(emptyList(), EventTypes.VERIFICATION_PAGE_CONFIG_COLLECTED.serverKey, idName, step))
                .onStart { _submitBizLiveData.postValue(Result.Loading) }
                .collect(BizLookupStartCollector(this@GovDataViewModel, number, companyName, companyType, idName, verifyVm, step))
        }

    fun submitBusinessData(data: Map<String, String>) = viewModelScope.launch {
        // The data is saved exactly as given, under the business data page key.
        repo.saveData(KycPages.BUSINESS_DATA.serverKey, data).onStart { SubmitBusinessDataLoadingAction(this@GovDataViewModel)(this) }
            .collect(SubmitBusinessDataCollector(this@GovDataViewModel))
    }

    /** An additional document (base64) the verification asks for. */
    fun sendAdditionalDoc(document: String, mime: String) = viewModelScope.launch {
        // The document and its MIME type are saved together under the additional document page
        // key.
        repo.saveData(KycPages.OTHER_DOCUMENT.serverKey, mapOf("document" to document, "mime" to mime))
            .onStart { SendAdditionalDocLoadingBlock(this@GovDataViewModel).run(this) }
            .collect(SendAdditionalDocCollector(this@GovDataViewModel))
    }
}
