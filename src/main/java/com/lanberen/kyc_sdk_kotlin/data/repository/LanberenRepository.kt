/*
 * Wraps each server call in a cold flow that runs on Dispatchers.IO and emits one Result, turning
 * the raw Retrofit answer into that Result through getResult. The verification id and session id
 * come from the shared preference store, not from callers. Nothing is sent until a flow is
 * collected, and each new collection repeats the request.
 */
package com.lanberen.kyc_sdk_kotlin.data.repository

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.data.io.SharedPreferenceManager
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.LivenessCheckRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.QuestionsEventRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.AuthResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.BizLookupResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdEntityInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.ImageAnalysisResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.SendOtpResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.domain.responses.ValidateOtpResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The library's calls to its server, at the base URL of the setting "lanberen.api.url" (this machine
 * by default). Each flow emits one Result; a failed connection becomes an ApiError.
 */
class LanberenRepository(
    val prefManager: SharedPreferenceManager,
    val service: LanberenService = Retrofit.Builder()
        .baseUrl(System.getProperty("lanberen.api.url", "http://127.0.0.1:8080/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(LanberenService::class.java)
) {
    private val gson = Gson()

    /** The body of a successful answer as [clazz]; else an ApiError with the server's message and status. */
    fun <T> getResult(response: Response<ResponseBody>, clazz: Class<T>): Result<T> {
        // The body stream can be read only once, so it is read here and handed straight to Gson as
        // text.
        if (response.isSuccessful) {
            return Result.Success(gson.fromJson(response.body()?.string(), clazz))
        }
        // Example: a 400 whose error body is {"message":"Invalid BVN"} gives
        // ApiError({error=Invalid BVN}, 400). If the body is absent, is not JSON or has no
        // message, the parse throws inside runCatching and the HTTP reason phrase is used instead.
        val message = runCatching {
            JsonParser.parseString(response.errorBody()?.string()).asJsonObject.get("message").asString
        }.getOrNull() ?: response.message()
        return Result.Error.ApiError(mapOf("error" to message), response.code())
    }

    /**
     * Any exception from the call, such as a refused connection or bad JSON, becomes an ApiError
     * with the default code 0, which sets it apart from a server status. catch comes before
     * flowOn, so both the call and this fallback run on the IO dispatcher.
     */
    private fun <T> call(block: suspend () -> Result<T>): Flow<Result<T>> = flow { emit(block()) }
        .catch { emit(Result.Error.ApiError(mapOf("error" to (it.message ?: it.toString())))) }
        .flowOn(Dispatchers.IO)

    /**
     * Takes only a Success, so callers must unwrap the auth result first. It stores the auth JSON
     * and its button colour together through setAuthData.
     */
    fun saveAuthDetailsToPrefs(result: Result.Success<AuthResponse>) = prefManager.setAuthData(result.data)

    fun logEvent(eventRequest: EventRequest) = call { logEventResult(eventRequest) }

    fun logQuestionEvent(request: QuestionsEventRequest) = call { logQuestionEventResult(request) }

    fun makeFinalDecision(verificationId: Int, sessionId: String) = call { makeFinalDecisionResult(verificationId, sessionId) }

    fun lookupCac(number: String, companyName: String?, companyType: String, appId: String): Flow<Result<BizLookupResponse>> =
        call { lookupCacResult(number, companyName, companyType, appId) }

    fun lookupTin(number: String, companyName: String?, appId: String): Flow<Result<BizLookupResponse>> =
        call { lookupTinResult(number, companyName, appId) }

    /** Sends a code to an email or phone number over a channel ("sms", "email", "whatsapp"). */
    fun sendOtp(destination: String, channel: String): Flow<Result<SendOtpResponse>> = call {
        // The map becomes the JSON body {"destination": ..., "channel": ...}. The answer lists a
        // referenceId for each send, and validateOtp needs that id along with the code.
        getResult(service.sendOtp(mapOf("destination" to destination, "channel" to channel)), SendOtpResponse::class.java)
    }

    fun validateOtp(code: String, referenceId: String): Flow<Result<ValidateOtpResponse>> = call {
        getResult(service.validateOtp(mapOf("code" to code, "referenceId" to referenceId)), ValidateOtpResponse::class.java)
    }

    fun performImageAnalysis(image: String, imageType: String): Flow<Result<ImageAnalysisResponse>> =
        call { performImageAnalysisResult(image, imageType) }

    fun performDocImageAnalysis(image: String) = call { performDocImageAnalysisResult(image) }

    fun livenessCheck(request: LivenessCheckRequest) = call { checkLivenessResult(request) }

    /** The holder of an ID number in its registry; passports, voter's cards and national IDs have none here. */
    fun lookUpGovId(docType: GovDocType, number: String, bvnAdvance: Boolean): Flow<Result<GovIdInterface<GovIdEntityInterface>>> = call {
        // Document types without a branch get an ApiError with code 0 that names the type's title,
        // and no request is sent.
        when (docType) {
            // The first argument is true for BVN_ADVANCE, or for BVN when bvnAdvance is set: (BVN,
            // false) passes false, while (BVN, true) and (BVN_ADVANCE, false) pass true.
            GovDocType.BVN, GovDocType.BVN_ADVANCE -> lookUpBvnResult(bvnAdvance || docType == GovDocType.BVN_ADVANCE, number)
            GovDocType.NIN -> lookUpNinResult(number)
            GovDocType.VNIN -> lookUpVninResult(number)
            GovDocType.DL -> lookUpDriverLicenseResult(number)
            else -> Result.Error.ApiError(mapOf("error" to "${docType.title} lookup is not supported"))
        }
    }

    /** Whether the picked address matched the device location, and how far apart they are (metres). */
    fun sendAddress(match: Boolean, distance: Double): Flow<Result<SimpleResponse>> = call {
        // With no stored auth data, this id is null and goes into the body map as null.
        val verificationId = prefManager.getAuthData()?.initData?.authData?.verificationId
        val body = mapOf("verificationId" to verificationId, "sessionId" to prefManager.getSessionId(), "match" to match, "distance" to distance)
        getResult(service.sendAddress(body), SimpleResponse::class.java)
    }

    /** Saves what the user entered on a page (user-data, address, signature, ...) to the verification. */
    fun saveData(page: String, data: Map<String, String>): Flow<Result<SimpleResponse>> = call {
        val verificationId = prefManager.getAuthData()?.initData?.authData?.verificationId
        // Map plus gives the right-hand entries the last word, so a page field named
        // verificationId or sessionId is overwritten: {"name":"A","sessionId":"x"} sends the
        // stored session id in place of "x".
        val body = data + mapOf("verificationId" to verificationId, "sessionId" to prefManager.getSessionId())
        getResult(service.saveData(page, body), SimpleResponse::class.java)
    }
}
