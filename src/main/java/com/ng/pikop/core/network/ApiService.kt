package com.ng.pikop.core.network

import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/** The Pikop backend. Its base URL is the setting "pikop.api.url" (this machine by default). */
interface ApiService {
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

    // Merchant
    @GET("merchant/dashboard") suspend fun getMerchantDashboard(): MerchantDashboardData
    @GET("merchant/{type}/products/{id}") suspend fun getProduct(@Path("type") merchantType: String, @Path("id") productId: String): Product
    @POST("merchant/{type}/products") suspend fun createProduct(@Path("type") merchantType: String, @Body product: Product): Product
    @PUT("merchant/{type}/products/{id}") suspend fun updateProduct(@Path("type") merchantType: String, @Path("id") productId: String, @Body product: Product): Product
    @DELETE("merchant/{type}/products/{id}") suspend fun deleteProduct(@Path("type") merchantType: String, @Path("id") productId: String)
    @Multipart @POST("merchant/products/photo") suspend fun uploadProductPhoto(@Part file: MultipartBody.Part): Map<String, Any?>
    @GET("merchant/orders/incoming") suspend fun getMerchantIncomingOrders(): List<OrderDetailsResponse>
    @PUT("merchant/orders/{id}/status") suspend fun updateMerchantOrderStatus(@Path("id") orderId: String, @Body body: Map<String, String>)
    @POST("merchant/batches/quote") suspend fun quoteBulkMission(@Body mission: BulkOrderMission): BulkOrderMission
    @POST("merchant/batches") suspend fun submitBatch(@Body request: BulkBatchRequest): MerchantBatch
}
