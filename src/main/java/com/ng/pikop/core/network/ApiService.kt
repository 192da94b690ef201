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

/** The Pikop backend. Its base URL is the setting "pikop.api.url" (this machine by default). */
interface ApiService {
    @GET("wallet")
    suspend fun getWalletInfo(): WalletResponse

    @POST("wallet/withdraw")
    suspend fun requestWithdrawal(@Body request: WithdrawalRequest): WithdrawalResponse

    @POST("wallet/topup")
    suspend fun initializeTopup(@Body body: Map<String, Double>): TopupResponse

    @POST("wallet/statement")
    suspend fun requestStatement(): StatementResponse

    @GET("growth/stats")
    suspend fun getGrowthStats(): GrowthStats

    @POST("growth/redeem")
    suspend fun redeemPoints(): GrowthStats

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
