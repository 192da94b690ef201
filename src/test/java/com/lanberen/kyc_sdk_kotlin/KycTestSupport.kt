/*
 * Test helpers shared by the SDK tests. startVerification resets the shared BackendServer, points
 * the library at its URL through a system property, initialises the library and runs pre-auth and
 * then auth, so the returned container already holds a session. waitFor pumps the Robolectric main
 * looper until a condition holds.
 */
package com.lanberen.kyc_sdk_kotlin

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.data.repository.doAuthResult
import com.lanberen.kyc_sdk_kotlin.data.repository.doPreAuthResult
import com.lanberen.kyc_sdk_kotlin.domain.request.AuthRequest
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.BackendServer

/** The library started against a fresh backend replacement, with its widget's session authorised as the SDK's start does. */
fun startVerification(server: BackendServer): LanberenSdk.Container = runBlocking {
    server.reset()
    System.setProperty("lanberen.api.url", server.url())
    LanberenSdk.init(ApplicationProvider.getApplicationContext())
    val container = LanberenSdk.lanberenContainer
    // The cast throws a ClassCastException if pre-auth returns an error, and !! throws if it
    // returns no entity.
    val pre = (container.repo.doPreAuthResult("wdg_test_7f3a") as Result.Success).data.entity!!
    container.prefManager.setWidgetId("wdg_test_7f3a")
    // The widget id and the session are stored before auth runs, the same order the repository
    // test's startSession uses.
    container.prefManager.saveSession(pre.appId, pre.sessionId)
    container.repo.saveAuthDetailsToPrefs(container.repo.doAuthResult(AuthRequest()) as Result.Success)
    container
}

/** Runs the main looper until [done], for up to 10 seconds. */
fun waitFor(done: () -> Boolean) {
    // 500 rounds with a 20 ms sleep each make up the 10 seconds. The condition is checked after
    // each idle, so work just posted to the main looper has run before it is tested.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
