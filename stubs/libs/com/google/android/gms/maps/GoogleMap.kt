// Plain stand-in for Google Maps (a renderer backed by Google Play services, not available here).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/** Keeps the markers and the last camera move, so they can be looked at; clickMarker is a tap on a marker. */
class GoogleMap {
    val markers = mutableListOf<Marker>()
    var camera: CameraUpdate? = null
        private set
    var isMyLocationEnabled = false
    private var markerClickListener: OnMarkerClickListener? = null

    fun clear() = markers.clear()

    fun addMarker(options: MarkerOptions): Marker = Marker(options.position, options.icon).also { markers += it }

    fun animateCamera(update: CameraUpdate) { camera = update }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {}
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {}
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }

    fun clickMarker(marker: Marker) = markerClickListener?.onMarkerClick(marker)

    fun interface OnCameraMoveStartedListener { fun onCameraMoveStarted(reason: Int) }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
}
