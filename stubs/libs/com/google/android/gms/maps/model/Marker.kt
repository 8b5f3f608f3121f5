// Plain stand-in for Google Maps (a renderer backed by Google Play services, not available here).
package com.google.android.gms.maps.model

class Marker(val position: LatLng?, val icon: BitmapDescriptor?) {
    var tag: Any? = null
}
