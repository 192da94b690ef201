package com.ng.pikop.core.network

import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** The Pikop backend. Its base URL is the setting "pikop.api.url" (this machine by default). */
interface ApiService {
    /** The signed-in session's access token (read on the device, not a request). */
    suspend fun getAuthToken(): String?

    @GET("fulfiller/profile") suspend fun getFulfillerProfile(): FulfillerProfileResponse
    @GET("wallet") suspend fun getWalletInfo(): WalletResponse
    @GET("fulfiller/orders") suspend fun getFulfillerOrders(): List<FulfillerOrderResponse>
    @GET("fulfiller/offers") suspend fun getOffers(): List<OfferResponse>
    @GET("fulfiller/queue-candidates") suspend fun getQueueCandidates(): List<OfferResponse>
    @POST("fulfiller/status") suspend fun updateStatus(@Body request: FulfillerStatusRequest)
    @POST("fulfiller/offers/{id}/accept")
    suspend fun acceptOffer(@Path("id") offerId: String, @Query("note") note: String, @Header("Authorization") authorization: String): Response<Unit>
    @GET("orders/{id}") suspend fun getOrderDetails(@Path("id") orderId: String): OrderDetailsResponse
    @POST("orders/{id}/status") suspend fun updateOrderStatus(@Path("id") orderId: String, @Body body: Map<String, String>)
    @POST("orders/{id}/verify-pickup") suspend fun verifyPickup(@Path("id") orderId: String, @Body request: VerifyCodeRequest)
    @POST("orders/{id}/consent") suspend fun requestConsent(@Path("id") orderId: String, @Body body: Map<String, String>)
    @Multipart @POST("orders/photo") suspend fun uploadOrderPhoto(@Part file: MultipartBody.Part): Map<String, Any?>
    @POST("orders/{id}/fail-delivery") suspend fun failDelivery(@Path("id") orderId: String, @Body body: Map<String, String>)
    @POST("orders/{id}/incident") suspend fun fileIncident(@Path("id") orderId: String, @Body request: IncidentRequest)
    @POST("sos") suspend fun triggerSOS(@Body request: SOSRequest)
    @POST("orders/{id}/rate-customer") suspend fun rateCustomer(@Path("id") orderId: String, @Body request: RatingRequest)

    companion object {
        fun create(tokenManager: TokenManager): ApiService {
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val token = runBlocking { tokenManager.getAccessToken().first() }
                    val request = chain.request().newBuilder()
                    if (token != null && chain.request().header("Authorization") == null) {
                        request.header("Authorization", "Bearer $token")
                    }
                    val response = chain.proceed(request.build())
                    if (response.code == 401 && token != null) TokenManager.notifySessionExpired()
                    response
                }
                .build()
            val api = Retrofit.Builder()
                .baseUrl(System.getProperty("pikop.api.url", "http://127.0.0.1:8080/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            return object : ApiService by api {
                override suspend fun getAuthToken(): String? = tokenManager.getAccessToken().first()
            }
        }
    }
}
