// Plain stand-in for Google Maps (a renderer backed by Google Play services, not available here).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

data class CameraUpdate(val target: LatLng, val zoom: Float)
