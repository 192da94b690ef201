package com.ng.pikop

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.runBlocking
import stubs.BackendServer

/** The backend replacement, fresh for each test, with the app's server settings pointing at it. */
fun startBackend(): BackendServer {
    val server = BackendServer.shared()
    server.reset()
    System.setProperty("pikop.api.url", server.url())
    System.setProperty("pikop.update.url", server.url() + "download/latest.json")
    return server
}

/** Replaces the stored session; null signs out. */
fun storeSession(role: String? = null, token: String = "token-1", userId: String = "1", email: String = "ada@example.com", verified: Boolean = true) {
    val tokenManager = TokenManager(ApplicationProvider.getApplicationContext())
    runBlocking {
        tokenManager.clearTokens()
        if (role != null) tokenManager.saveTokens(token, "refresh-1", userId, email, role, "Ada Obi", "08030000000", verified, "ADA1", "NOT_STARTED")
    }
}

/** Starts the app as the launcher does. */
fun launchApp(): ActivityScenario<MainActivity> {
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    return ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
}
