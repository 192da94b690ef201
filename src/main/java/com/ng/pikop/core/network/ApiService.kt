package com.ng.pikop.core.network

import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The Pikop backend. Its base URL is the setting "pikop.api.url" (this machine by default). */
interface ApiService {
    @GET("users/profile") suspend fun getUserProfile(): UserProfileResponse
    @PUT("users/profile") suspend fun updateUserProfile(@Body body: Map<String, String>): UserProfileResponse
    @GET("banks") suspend fun getBanks(): List<Bank>
    @POST("banks/resolve") suspend fun resolveAccount(@Body body: Map<String, String>): ResolveAccountResponse
    @GET("users/notification-settings") suspend fun getNotificationSettings(): Map<String, Boolean>
    @PUT("users/notification-settings") suspend fun updateNotificationSettings(@Body body: Map<String, Boolean>): Map<String, Boolean>
    @GET("recipients") suspend fun getRecipients(): List<Recipient>
    @POST("recipients") suspend fun addRecipient(@Body body: Map<String, String>): Recipient
    @DELETE("recipients/{id}") suspend fun deleteRecipient(@Path("id") id: Int)
    @GET("auth/sessions") suspend fun getSessions(): List<DeviceSession>
    @DELETE("auth/sessions/{id}") suspend fun revokeSession(@Path("id") id: String)
    @GET("support/faqs") suspend fun getFaqArticles(@Query("role") role: String): List<FaqArticle>
    @GET("support/faqs/{id}") suspend fun getFaqArticle(@Path("id") id: String): FaqArticle
    @POST("support/conversation") suspend fun getOrCreateSupportConversation(): SupportConversation
    @GET("chat/conversations/{id}/messages") suspend fun getConversationMessages(@Path("id") id: String): List<ChatMessage>
    @POST("chat/conversations/{id}/messages") suspend fun sendConversationMessage(@Path("id") id: String, @Body body: Map<String, String>): ChatMessage
    @GET("orders/{id}/messages") suspend fun getOrderMessages(@Path("id") orderId: String): List<ChatMessage>
    @POST("orders/{id}/messages") suspend fun sendOrderMessage(@Path("id") orderId: String, @Body body: Map<String, String>): ChatMessage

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
