package com.ng.pikop.core.network

import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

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
}
