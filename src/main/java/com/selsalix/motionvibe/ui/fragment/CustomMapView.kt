package com.selsalix.motionvibe.ui.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView

// keeps the parent from intercepting touch events while the user is touching the map
class CustomMapView : MapView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    /**
     * These constructors let the view be created in code and inflated from XML with or without a
     * style.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            // Disallow the parent to intercept touch events once the user touches the map view
            MotionEvent.ACTION_DOWN -> { parent.requestDisallowInterceptTouchEvent(true) }
            // Allow the parent to intercept touch events when the user lifts their finger
            MotionEvent.ACTION_UP -> { parent.requestDisallowInterceptTouchEvent(false) }
        }
        // The event still reaches the map, so it pans and zooms as usual.
        return super.dispatchTouchEvent(ev)
    }
}
