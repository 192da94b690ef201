/*
 * Keeps the library's session in one private SharedPreferences file and writes each value with
 * apply, so a write returns before it reaches disk. Auth data is stored as Gson JSON and read back
 * into an AuthResponse, and the location is stored as one "lat,lng" string.
 */
package com.lanberen.kyc_sdk_kotlin.data.io

import android.content.Context
import com.google.gson.Gson
import com.lanberen.kyc_sdk_kotlin.domain.responses.AuthResponse
import java.util.UUID

/**
 * The library's stored session: widget, app and session ids, the auth data of the verification, the
 * brand colour and the last device location.
 */
class SharedPreferenceManager(private val context: Context) {
    private val prefs = context.getSharedPreferences("lanberen_kyc_prefs", Context.MODE_PRIVATE)

    fun setWidgetId(widgetId: String) = prefs.edit().putString(WIDGET_ID, widgetId).apply()

    fun getWidgetId(): String? = prefs.getString(WIDGET_ID, null)

    /** Stores what pre-auth gave for the widget. */
    fun saveSession(appId: String?, sessionId: String?) =
        prefs.edit().putString(APP_ID, appId).putString(SESSION_ID, sessionId).apply()

    fun getAppId(): String? = prefs.getString(APP_ID, null)

    fun getSessionId(): String? = prefs.getString(SESSION_ID, null)

    /** The host app the verification runs in. */
    fun getAndroidSource(): String = context.packageName

    /** A random id made once per install. */
    fun getDeviceSignature(): String = prefs.getString(DEVICE_SIGNATURE, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(DEVICE_SIGNATURE, it).apply() }

    /** Stores the auth data, and its brand colour for the buttons. */
    fun setAuthData(auth: AuthResponse) = prefs.edit().putString(AUTH_DATA, Gson().toJson(auth))
        .putString(BUTTON_COLOR, auth.initData?.buttonColor).apply()

    /**
     * Parses the stored JSON again on every call, so each call returns a new object; it is null
     * until setAuthData has run.
     */
    fun getAuthData(): AuthResponse? = prefs.getString(AUTH_DATA, null)?.let { Gson().fromJson(it, AuthResponse::class.java) }

    /**
     * Null when the stored auth data had no buttonColor, because putString with a null value
     * removes the key.
     */
    fun getMaterialButtonBgColor(): String? = prefs.getString(BUTTON_COLOR, null)

    fun setLocation(latitude: Double, longitude: Double) =
        prefs.edit().putString(LOCATION, "$latitude,$longitude").apply()

    /**
     * Splits the stored string at the comma into latitude, then longitude; it is null until
     * setLocation first runs.
     */
    val location: Pair<Double, Double>?
        get() = prefs.getString(LOCATION, null)?.split(",")?.let { Pair(it[0].toDouble(), it[1].toDouble()) }

    private companion object {
        const val WIDGET_ID = "widget_id"
        const val APP_ID = "app_id"
        const val SESSION_ID = "session_id"
        const val DEVICE_SIGNATURE = "device_signature"
        const val AUTH_DATA = "auth_data"
        const val BUTTON_COLOR = "material_button_bg_color"
        const val LOCATION = "location"
    }
}
