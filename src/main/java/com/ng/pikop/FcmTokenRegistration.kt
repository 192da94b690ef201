/*
 * Sends the device push token to the backend through a newly created API client and logs the
 * server's reply.
 */
package com.ng.pikop

import android.util.Log

import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService

suspend fun registerFcmToken(tokenManager: TokenManager, token: String) {
    try {
        val apiService = ApiService.create(tokenManager)
        val response = apiService.updateFCMToken(mapOf("token" to token))
        Log.d("PikopFCM", "FCM Token registered: ${response.message}")
    } catch (e: Exception) {
        // Failures are only logged, so the caller never sees an error.
        Log.e("PikopFCM", "FCM Token registration failed: ${e.message}")
    }
}
