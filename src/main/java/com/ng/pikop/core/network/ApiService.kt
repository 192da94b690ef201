package com.ng.pikop.core.network

import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.feature.order.OrderStatusStep
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The Pikop backend. Its base URL is the setting "pikop.api.url" (this machine by default). */
interface ApiService {
    @GET("orders") suspend fun getUserOrders(): List<OrderDetailsResponse>
    @GET("orders/incoming") suspend fun getIncomingOrders(): List<OrderDetailsResponse>
    @GET("wallet") suspend fun getWalletInfo(): WalletResponse
    @GET("promos/offers") suspend fun getPromoOffers(): PromoOffersResponse
    @GET("promos/validate") suspend fun validatePromo(@Query("code") code: String): PromoValidationResponse
    @POST("orders/quote") suspend fun getQuote(@Body request: QuoteRequest): QuoteResponse
    @POST("orders") suspend fun createOrder(@Body request: CreateOrderRequest): CreateOrderResponse
    @GET("payments/verify/{reference}") suspend fun verifyPayment(@Path("reference") reference: String): PaymentVerificationResponse
    @GET("addresses") suspend fun getSavedAddresses(): List<SavedAddress>
    @DELETE("addresses/{id}") suspend fun deleteAddress(@Path("id") id: Int)
    @GET("orders/{id}") suspend fun getOrderDetails(@Path("id") orderId: String): OrderDetailsResponse
    @GET("orders/{id}/history") suspend fun getOrderStatusHistory(@Path("id") orderId: String): List<OrderStatusStep>
    @GET("orders/{id}/fulfiller-location") suspend fun getFulfillerLocation(@Path("id") orderId: String): FulfillerLocation
    @POST("orders/{id}/rate") suspend fun rateFulfiller(@Path("id") orderId: String, @Body request: RatingRequest)
    @POST("orders/{id}/acknowledge") suspend fun acknowledgeOrder(@Path("id") orderId: String, @Body body: Map<String, @JvmSuppressWildcards String>)
    @POST("orders/{id}/dispatch-anyway") suspend fun dispatchAnyway(@Path("id") orderId: String)
    @POST("orders/{id}/abort") suspend fun abortOrder(@Path("id") orderId: String)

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
            return Retrofit.Builder()
                .baseUrl(System.getProperty("pikop.api.url", "http://127.0.0.1:8080/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}
