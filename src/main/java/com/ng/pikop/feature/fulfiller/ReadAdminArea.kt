package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.location.Geocoder
import android.location.Location
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Returns null if the location is null, no address matches, or the lookup throws. Only the first
 * match is used.
 */
fun readAdminArea(context: Context, loc: Ref.ObjectRef<Location?>): String? {
    return try {
        val geocoder = Geocoder(context, Locale.getDefault())
        @Suppress("DEPRECATION")
        val addresses = geocoder.getFromLocation(loc.element!!.latitude, loc.element!!.longitude, 1)
        addresses?.firstOrNull()
            ?.adminArea
    } catch (_: Exception) {
        null
    }
}
