/*
 * Keeps the backend's copy of this device's Firebase Cloud Messaging token current and reads that
 * token on request. onNewToken runs when Firebase issues a token, while currentFcmToken asks
 * Firebase only if a FirebaseApp is initialised and otherwise uses a local token source.
 */
package com.ng.pikop

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/** Hands each new FCM token to the backend while a user is signed in (after sign-in the app registers it itself). */
class PikopMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        val tokenManager = TokenManager(applicationContext)
        // onNewToken cannot suspend, so the session check and upload run on an IO coroutine; this
        // scope is not kept, so nothing cancels the work along with the service.
        CoroutineScope(Dispatchers.IO).launch {
            if (AccessTokenLoader(tokenManager).load() != null) registerFcmToken(tokenManager, token)
        }
    }
}

/** The device's FCM token: Firebase's, or where Firebase is not set up (no google-services configuration) the stand-in's. */
suspend fun currentFcmToken(context: Context): String? =
    if (FirebaseApp.getApps(context).isEmpty()) stubs.firebase.FcmTokenStandIn.token(context)
    else FirebaseMessaging.getInstance().token.await()
