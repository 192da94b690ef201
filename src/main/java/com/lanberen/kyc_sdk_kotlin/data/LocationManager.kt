/*
 * Tracks the device's position through the fused location provider of Google Play services and
 * caches the latest fix in a SharedPreferenceManager. Once started, periodic updates write each
 * new fix to the cache through a callback. A one-shot lookup instead asks the provider for its
 * last fix, and falls back to the cached pair when no fix arrives or the request fails. Both paths
 * do nothing useful until hasPermission is set to true, and stopLocationUpdates cancels what
 * startLocationUpdates registered. Companion helpers compute the haversine distance between two
 * latitude/longitude pairs given in degrees.
 */
package com.lanberen.kyc_sdk_kotlin.data

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.lanberen.kyc_sdk_kotlin.data.io.SharedPreferenceManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class LocationManager(context: Context, val prefManager: SharedPreferenceManager) {
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private val locationRequest: LocationRequest = LocationRequest()
    private val locationCallback: LocationCallback

    var hasPermission: Boolean = false

    init {
        locationRequest.apply {
            // Updates come at most about every 50 seconds, and only after the device has moved at
            // least 170 metres.
            interval = 50000L
            fastestInterval = 50000L
            smallestDisplacement = 170f
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if(locationResult.locations.isNotEmpty()){
                    // Only the newest fix in a batch is cached, so earlier fixes in the same batch
                    // are dropped.
                    val lastLocation = locationResult.lastLocation
                    if (lastLocation != null) {
                        prefManager.setLocation(
                                latitude = lastLocation.latitude,
                                longitude = lastLocation.longitude
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads only the cache; it returns null unless both coordinates are stored.
     */
    fun getLastLocation(): Pair<Double, Double>? {
        val lat = prefManager.location?.first
        val lng = prefManager.location?.second
        return (if(lat != null && lng != null) Pair(lat, lng) else null)
    }

    /**
     * Without permission this reports null at once and does not consult the cache. Otherwise the
     * result is delivered later, from the provider's task listeners.
     */
    fun getLastKnownLocation(onResult: (Pair<Double, Double>?) -> Unit){
        if(!hasPermission) {
            onResult(null)
            return
        }
        // A fresh fix overwrites the cache before it is returned. A null fix or a failed task
        // returns the cached pair instead, which may itself be null.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if(location != null){
                val loc = Pair(location.latitude, location.longitude)
                prefManager.setLocation(
                    latitude = location.latitude,
                    longitude = location.longitude
                )
                onResult(loc)
            } else {
                onResult(getLastLocation())
            }
        }.addOnFailureListener { e -> onResult(getLastLocation()) }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(){
        if(hasPermission) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }

    fun stopLocationUpdates(){
        // Removes the same callback instance that startLocationUpdates registered.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    companion object {
        private fun toRad(d: Double): Double {
            return d * PI / 180
        }
        /**
         * Returns metres. Example: points 0.001° of latitude apart give dLat ≈ 1.745e-5 rad, so
         * the result is ≈ 111 m.
         */
        fun distanceBetween(
            selectedLocation: Pair<Double, Double>,
            deviceLocation: Pair<Double, Double>
        ): Double {
            val (lat1, lng1) = selectedLocation
            val (lat2, lng2) = deviceLocation
            val earthRadius = 6371000 //meters
            val dLat = toRad((lat2 - lat1))
            val dLng = toRad((lng2 - lng1))
            val rlat1 = toRad(lat1)
            val rlat2 = toRad(lat2)

            val a = sin(dLat / 2) * sin(dLat / 2) +
                    sin(dLng / 2) * sin(dLng / 2) *
                    cos(rlat1) * cos(rlat2)
            // c is the central angle in radians; multiplying by the radius turns it into arc
            // length.
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))

            return earthRadius * c
        }

        /**
         * Uses the same formula in kilometres, so the default range of 0.05 means 50 m. Example:
         * 0.0004° of latitude gives ≈ 0.0445 km, which returns true.
         */
        fun withinRange(
            selectedLocation: Pair<Double, Double>,
            deviceLocation: Pair<Double, Double>,
            range: Double = 0.05
        ): Boolean {
            val (lat1, lng1) = selectedLocation
            val (lat2, lng2) = deviceLocation
            val earthRadius = 6371 //kilometers
            val dLat = toRad((lat2 - lat1))
            val dLng = toRad((lng2 - lng1))
            val rlat1 = toRad(lat1)
            val rlat2 = toRad(lat2)

            val a = sin(dLat / 2) * sin(dLat / 2) +
                    sin(dLng / 2) * sin(dLng / 2) *
                    cos(rlat1) * cos(rlat2)
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))

            return earthRadius * c <= range
        }
    }
}
