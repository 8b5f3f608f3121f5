// Plain stand-in for Google Maps (a renderer backed by Google Play services, not available here).
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

/** Holds one GoogleMap, handed to getMapAsync's callback on the main thread, as the real map does once ready. */
open class MapView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val googleMap = GoogleMap()

    init {
        // The map's controls: a view with id 1 and beside it the my-location button (id 2), which apps may move.
        addView(RelativeLayout(context).apply {
            addView(View(context).apply { id = 1 })
            addView(View(context).apply { id = 2 })
        })
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(googleMap) }
    }

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onLowMemory() {}
    fun onSaveInstanceState(outState: Bundle) {}
}
