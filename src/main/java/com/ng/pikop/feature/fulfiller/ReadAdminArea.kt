/*
 * Reverse-geocodes a location to the admin area of its first result. A null location, no match or
 * any exception gives null.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.location.Geocoder
import android.location.Location
import java.util.Locale

fun readAdminArea(context: Context, loc: Location?): String? {
    return try {
        val geocoder = Geocoder(context, Locale.getDefault())
        @Suppress("DEPRECATION")
        val addresses = geocoder.getFromLocation(loc!!.latitude, loc.longitude, 1)
        addresses?.firstOrNull()
            ?.adminArea
    } catch (_: Exception) {
        null
    }
}
