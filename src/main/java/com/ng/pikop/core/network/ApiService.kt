package com.ng.pikop.core.network

import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The Pikop backend. Its base URL is the setting "pikop.api.url" (this machine by default). */
interface ApiService {
    /** A storefront's items by item type ("meal", "groceries", "product"), or one merchant's items. */
    @GET("api/storefront/items")
    suspend fun getStorefrontItems(@Query("item_type") itemType: String?, @Query("merchant_id") merchantId: String?): DiscoveryResponse

    @GET("api/merchants/slug/{slug}")
    suspend fun getMerchantBySlug(@Path("slug") slug: String): MerchantProfileResponse

    @POST("api/commerce/orders")
    suspend fun placeCommerceOrder(@Body request: CommerceOrderRequest): CommerceOrderResponse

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
