package com.ng.pikop.core.network

import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.converter.gson.GsonConverterFactory

/** The Pikop backend. Its base URL is the setting "pikop.api.url" (this machine by default). */
interface ApiService {
    @GET("api/corporate/dashboard")
    suspend fun getCorporateDashboard(): CorporateDashboardResponse

    @GET("api/corporate/staff")
    suspend fun getCorporateStaff(): CorporateStaffResponse

    @GET("api/corporate/orders")
    suspend fun getCorporateOrders(): CorporateOrdersResponse

    @POST("api/corporate/activate")
    suspend fun createCorporateAccount(@Body body: Map<String, String>): CorporateDashboardResponse

    @POST("api/corporate/topup")
    suspend fun topupCorporateWallet(@Body body: Map<String, Double>): TopupResponse

    @POST("api/corporate/staff")
    suspend fun addCorporateStaff(@Body body: Map<String, @JvmSuppressWildcards Any>): CorporateStaffResponse

    @DELETE("api/corporate/staff/{id}")
    suspend fun removeCorporateStaff(@Path("id") id: Int): CorporateStaffResponse

    @GET("api/fleet/dashboard")
    suspend fun getFleetPartnerDashboard(): FleetPartnerDashboardResponse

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
