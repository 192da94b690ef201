/*
 * Reads and writes a per-account boolean in a private SharedPreferences file under "personal_"
 * plus the key; an unset key reads as false.
 */
package com.ng.pikop

import android.content.Context

// One flag per user: PikopAppNavigationMain reads it under the user id and AccountRoute writes it under the account key, so
// the scaffold hands the user id on as the account key.
private const val PERSONAL_MODE_PREFS = "pikop_personal_mode"

/** Whether the corporate user [key] uses the personal scaffold instead of the corporate dashboard. */
fun isPersonalMode(context: Context, key: String?): Boolean =
    context.getSharedPreferences(PERSONAL_MODE_PREFS, Context.MODE_PRIVATE).getBoolean("personal_$key", false)

fun setPersonalMode(context: Context, key: String?, value: Boolean) {
    // apply updates memory at once and writes to disk later.
    context.getSharedPreferences(PERSONAL_MODE_PREFS, Context.MODE_PRIVATE).edit().putBoolean("personal_$key", value).apply()
}
