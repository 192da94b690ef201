/*
 * Helpers that run the app against the in-process backend and let a test act on that backend from
 * outside the app. startBackend resets the shared server and points the app's API and update URLs
 * at it through system properties. clearSession and signIn wipe or write the session the app keeps
 * in TokenManager, and launchApp starts MainActivity from the launcher intent.
 * BackendServer.request calls the backend over plain HTTP with a bearer token issued for any user,
 * and paidOrder chains three such calls to get a paid order. The tests call these in this order:
 * startBackend, then signIn, then launchApp.
 */
package com.ng.pikop

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.CreateOrderRequest
import com.ng.pikop.core.network.QuoteRequest
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import stubs.Accounts
import stubs.BackendServer
import stubs.Orders

/** The backend replacement, fresh for each test, with the app's server settings pointing at it. */
fun startBackend(): BackendServer {
    val server = BackendServer.shared()
    // The server is one shared instance, so reset drops whatever earlier tests left in it.
    server.reset()
    System.setProperty("pikop.api.url", server.url())
    System.setProperty("pikop.update.url", server.url() + "download/latest.json")
    return server
}

/** Signs out: no stored session. */
fun clearSession() = runBlocking { TokenManager(ApplicationProvider.getApplicationContext()).clearTokens() }

/** A user of the backend replacement, signed in on the device as the app stores a session. */
fun signIn(backend: BackendServer, role: String, email: String = "ada@example.com", verified: Boolean = true): Accounts.User {
    // The old session is cleared first, so no value from an earlier test survives the save below.
    clearSession()
    val user = backend.accounts.add(email, role, "Ada Obi", "08030000000", "secret123")
    user.is_verified = verified
    // The access token is one the backend really issued, so the app's calls authenticate as this
    // user; the refresh token is only "refresh-" plus the user id.
    runBlocking {
        TokenManager(ApplicationProvider.getApplicationContext()).saveTokens(
            backend.accounts.issueToken(user), "refresh-" + user.id, user.id.toString(), user.email, user.role,
            user.full_name, user.phone, user.is_verified, user.referral_code, user.kyc_status
        )
    }
    return user
}

/** Starts the app as the launcher does. */
fun launchApp(): ActivityScenario<MainActivity> {
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    return ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
}

/** A request of another party (not the device's user) to the backend replacement, signed in as [user]; the JSON answer. */
fun BackendServer.request(user: Accounts.User, method: String, path: String, body: Any? = null): JsonObject {
    val http = URL(url() + path).openConnection() as HttpURLConnection
    http.requestMethod = method
    http.setRequestProperty("Authorization", "Bearer " + accounts.issueToken(user))
    // Output is opened only when there is a body, which is serialised with the server's own gson.
    if (body != null) {
        http.doOutput = true
        http.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
    }
    // getInputStream throws on an HTTP error status, so this helper suits only calls that succeed.
    return JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject
}

/** A customer's order, quoted, created and paid on the checkout page as the app does it. */
fun BackendServer.paidOrder(customer: Accounts.User, pickup: String = "12 Marina", delivery: String = "4 Allen Ave"): Orders.Order {
    val quote = request(customer, "POST", "orders/quote",
        QuoteRequest(pickup, delivery, "Bola", "Tayo", "Parcel", 6.45, 3.39, 6.6, 3.35, 5000.0, "PAYER", null, "Lagos"))
    val created = request(customer, "POST", "orders", CreateOrderRequest(quote["quote_id"].asString, null, false, null))
    // Fetching the checkout URL plus "/pay" takes the pay step of the checkout page; the reply
    // text is discarded.
    URL(created["checkout_url"].asString + "/pay").readText()
    return orders.byId(created["order_id"].asString)
}
