/*
 * Declares the Retrofit endpoints the repository calls, all as suspend functions relative to its
 * base URL. Each returns Response<ResponseBody>, so an HTTP error status comes back as a value
 * rather than an exception, and the raw body is left for getResult to parse.
 */
package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.domain.request.AuthRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.CheckIpRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.EventRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.ImageAnalysisRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.LivenessCheckRequest
import com.lanberen.kyc_sdk_kotlin.domain.request.QuestionsEventRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The KYC server's API; every answer is read by LanberenRepository.getResult. */
interface LanberenService {
    @GET("kyc/widgets/{widgetId}/pre-auth")
    suspend fun doPreAuth(@Path("widgetId") widgetId: String): Response<ResponseBody>

    @POST("kyc/auth")
    suspend fun doAuth(@Body request: AuthRequest): Response<ResponseBody>

    @GET("kyc/ip")
    suspend fun getUserIp(): Response<ResponseBody>

    @POST("kyc/ip/check")
    suspend fun checkUserIp(@Body request: CheckIpRequest): Response<ResponseBody>

    @POST("kyc/events")
    suspend fun logEvent(@Body request: EventRequest): Response<ResponseBody>

    /**
     * Same path as the overload above. Kotlin picks between them by the body's type, and Gson
     * writes whichever request object is passed.
     */
    @POST("kyc/events")
    suspend fun logEvent(@Body request: QuestionsEventRequest): Response<ResponseBody>

    /**
     * Retrofit URL-encodes the value it puts into {bvn}.
     */
    @GET("kyc/lookup/bvn/{bvn}")
    suspend fun lookUpBvn(@Path("bvn") bvn: String): Response<ResponseBody>

    @GET("kyc/lookup/bvn-advance/{bvn}")
    suspend fun lookUpBvnAdvance(@Path("bvn") bvn: String): Response<ResponseBody>

    @GET("kyc/lookup/nin/{nin}")
    suspend fun lookUpNin(@Path("nin") nin: String): Response<ResponseBody>

    @GET("kyc/lookup/vnin/{vnin}")
    suspend fun lookUpVNin(@Path("vnin") vNin: String): Response<ResponseBody>

    @GET("kyc/lookup/dl/{licenseNumber}")
    suspend fun lookUpDriverLicence(@Path("licenseNumber") licenseNumber: String): Response<ResponseBody>

    @GET("kyc/lookup/cac")
    suspend fun lookupCac(
        @Query("rcNumber") rcNumber: String,
        @Query("companyName") companyName: String?,
        @Query("companyType") companyType: String,
        @Query("appId") appId: String
    ): Response<ResponseBody>

    @GET("kyc/lookup/tin")
    suspend fun lookUpTin(@Query("tin") tin: String, @Query("companyName") companyName: String?, @Query("appId") appId: String): Response<ResponseBody>

    /**
     * String is final, so Kotlin emits Map<String, String> with no wildcard, and Gson writes it as
     * a flat JSON object.
     */
    @POST("kyc/otp/send")
    suspend fun sendOtp(@Body request: Map<String, String>): Response<ResponseBody>

    @POST("kyc/otp/validate")
    suspend fun validateOtp(@Body request: Map<String, String>): Response<ResponseBody>

    @POST("kyc/image-analysis")
    suspend fun performImageAnalysis(@Body request: ImageAnalysisRequest): Response<ResponseBody>

    @POST("kyc/liveness")
    suspend fun livenessCheck(@Body request: LivenessCheckRequest): Response<ResponseBody>

    @POST("kyc/address")
    suspend fun sendAddress(@Body request: Map<String, @JvmSuppressWildcards Any?>): Response<ResponseBody>

    @POST("kyc/data/{page}")
    suspend fun saveData(@Path("page") page: String, @Body request: Map<String, @JvmSuppressWildcards Any?>): Response<ResponseBody>

    /**
     * verificationId fills the path and sessionId goes in the query string; this POST carries no
     * body.
     */
    @POST("kyc/decision/{verificationId}")
    suspend fun makeFinalDecision(@Path("verificationId") verificationId: Int, @Query("sessionId") sessionId: String): Response<ResponseBody>
}
