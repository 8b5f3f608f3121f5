// Stand-in/replacement for RxLocation (com.patloew.rxlocation; the served one needs Google Play services, absent on the Robolectric host): location updates from Android's LocationManager.
package com.patloew.rxlocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import io.reactivex.Observable

class RxLocation(context: Context) {
    private val location = LocationUpdates(context.applicationContext ?: context)

    fun location(): LocationUpdates = location
}

class LocationUpdates internal constructor(private val context: Context) {
    /**
     * Emits the newest last known location of the GPS, network and fused providers (if any), then
     * every location those providers report, until disposed. Never completes by itself. A missing
     * location permission ends it with the SecurityException.
     */
    @SuppressLint("MissingPermission")
    fun updates(request: LocationRequest): Observable<Location> = Observable.create { emitter ->
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val all = manager.allProviders
        val providers = PROVIDERS.filter { it in all }
        providers.mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { emitter.onNext(it) }
        if (emitter.isDisposed) return@create
        val listener = LocationListener { emitter.onNext(it) }
        emitter.setCancellable { manager.removeUpdates(listener) }
        providers.forEach {
            manager.requestLocationUpdates(
                it, request.interval, request.smallestDisplacement, listener, Looper.getMainLooper()
            )
        }
    }

    private companion object {
        val PROVIDERS = listOf(
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER
        )
    }
}
