/*
 * Gives the app a FusedLocationProviderClient on every device: the Play services client when
 * available, otherwise an adapter over LocationManager. The adapter answers last-location and
 * current-location calls at once with the newest fix any enabled provider has cached, wrapped in
 * an already-completed Task. Every other call gets a Task that has already failed with
 * UnsupportedOperationException. Callers keep one code path, but on the fallback a
 * current-location request never triggers a fresh fix, and its result may be null or old.
 */
package com.ng.pikop.core.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/** The fused location client, or on a device without Google Play services the platform's LocationManager. */
fun locationClient(context: Context): FusedLocationProviderClient =
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
        LocationServices.getFusedLocationProviderClient(context)
    } else {
        PlatformLocationClient(context.getSystemService(LocationManager::class.java))
    }

/** Answers the one-shot location requests from the platform's last known fixes; updates and mock modes are not offered. */
@SuppressLint("MissingPermission")
class PlatformLocationClient(private val locationManager: LocationManager) : FusedLocationProviderClient {
    /**
     * Asks each enabled provider for its cached fix and keeps the newest by timestamp: a GPS fix
     * at time 1000 and a network fix at 5000 give the network one. No enabled provider, or no
     * cached fix, yields null.
     */
    private fun latest(): Location? = locationManager.getProviders(true)
        .mapNotNull { locationManager.getLastKnownLocation(it) }
        .maxByOrNull { it.time }

    /**
     * The failure travels inside the Task, so callers meet it in failure listeners or when
     * awaiting, not as an exception thrown at the call site.
     */
    private fun <T> unsupported(): Task<T> = Tasks.forException(UnsupportedOperationException("Needs Google Play services"))

    /**
     * getApiKey does not return a Task, so it throws directly instead.
     */
    override fun getApiKey() = throw UnsupportedOperationException("Needs Google Play services")
    override fun getLastLocation(): Task<Location> = Tasks.forResult(latest())
    override fun getLastLocation(request: LastLocationRequest): Task<Location> = Tasks.forResult(latest())
    /**
     * Priority, request settings and the cancellation token are ignored; the answer is the same
     * cached fix that getLastLocation returns.
     */
    override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> = Tasks.forResult(latest())
    override fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken?): Task<Location> = Tasks.forResult(latest())
    /**
     * Every override from here on fails: availability, update subscriptions, flushing, mock mode
     * and device orientation.
     */
    override fun getLocationAvailability(): Task<LocationAvailability> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, e: Executor, l: LocationListener): Task<Void> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, l: LocationListener, looper: Looper?): Task<Void> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, c: LocationCallback, looper: Looper?): Task<Void> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, e: Executor, c: LocationCallback): Task<Void> = unsupported()
    override fun requestLocationUpdates(r: LocationRequest, p: PendingIntent): Task<Void> = unsupported()
    override fun removeLocationUpdates(l: LocationListener): Task<Void> = unsupported()
    override fun removeLocationUpdates(c: LocationCallback): Task<Void> = unsupported()
    override fun removeLocationUpdates(p: PendingIntent): Task<Void> = unsupported()
    override fun flushLocations(): Task<Void> = unsupported()
    override fun setMockMode(mock: Boolean): Task<Void> = unsupported()
    override fun setMockLocation(location: Location): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(r: DeviceOrientationRequest, e: Executor, l: DeviceOrientationListener): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(r: DeviceOrientationRequest, l: DeviceOrientationListener, looper: Looper?): Task<Void> = unsupported()
    override fun removeDeviceOrientationUpdates(l: DeviceOrientationListener): Task<Void> = unsupported()
}
