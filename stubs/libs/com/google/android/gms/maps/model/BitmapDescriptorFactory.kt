// Plain stand-in for Google Maps (a renderer backed by Google Play services, not available here).
package com.google.android.gms.maps.model

object BitmapDescriptorFactory {
    @JvmStatic fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId)
}
