// Plain stand-in for Google Maps (a renderer backed by Google Play services, not available here).
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
