/*
 * One-shot layout listener that positions the sub-navigation indicator under the view that was
 * just laid out.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import com.selsalix.motionvibe.R

class SubNavIndicatorLayoutListener(private val itemView: View) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        // Sets translationX to the view's horizontal centre minus the default margin. For example,
        // left 100, width 80 and margin 16 give 100 + 40 - 16 = 124 px.
        itemView.findViewById<View>(R.id.subNavIndicator).translationX =
            (view.left + view.width / 2f) - itemView.context.resources.getDimension(R.dimen.margin_default)
    }
}
