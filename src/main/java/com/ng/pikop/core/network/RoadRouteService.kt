/*
 * Fetches a driving route between two points on the IO dispatcher and decodes it into map points.
 * Any failure becomes an empty list, whether the network fails, the JSON has a missing field or
 * the polyline is malformed. Cancellation is rethrown, so the calling coroutine still stops.
 */
package com.ng.pikop.core.network

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/**
 * Road routes from the Directions service at the setting "pikop.directions.url" (the map provider by default):
 * the first route's overview polyline, decoded; an empty list when there is none or the call fails.
 */
object RoadRouteService {
    suspend fun fetchRoadRoute(origin: LatLng, dest: LatLng, apiKey: String): List<LatLng> = withContext(Dispatchers.IO) {
        try {
            // The setting is read on each call, and its value must end with a slash, because the
            // path is appended to it directly.
            val base = System.getProperty("pikop.directions.url", "https://maps.googleapis.com/")
            val json = JSONObject(URL("${base}maps/api/directions/json?origin=${origin.latitude},${origin.longitude}" +
                "&destination=${dest.latitude},${dest.longitude}&key=$apiKey").readText())
            val routes = json.getJSONArray("routes")
            if (routes.length() == 0) emptyList() else decode(routes.getJSONObject(0).getJSONObject("overview_polyline").getString("points"))
        } catch (e: Exception) {
            // CancellationException is also an Exception, so without this check the catch would
            // swallow cancellation.
            if (e is CancellationException) throw e
            emptyList()
        }
    }

    /** The encoded polyline format: zig-zag deltas of 1e-5 degrees in 5-bit groups. */
    private fun decode(points: String): List<LatLng> {
        val out = mutableListOf<LatLng>()
        var i = 0
        val coordinate = intArrayOf(0, 0)
        while (i < points.length) {
            for (k in 0..1) {
                var shift = 0
                var value = 0
                do {
                    // Each character carries 5 bits plus 63; a group of 0x20 or more means more
                    // groups follow for the same number.
                    val b = points[i++].code - 63
                    value = value or ((b and 0x1f) shl shift)
                    shift += 5
                } while (b >= 0x20)
                // A set low bit marks a negative delta: a value of 3 becomes -2, while a value of
                // 4 becomes 2.
                coordinate[k] += if (value and 1 != 0) (value shr 1).inv() else value shr 1
            }
            out += LatLng(coordinate[0] / 1e5, coordinate[1] / 1e5)
        }
        return out
    }
}
