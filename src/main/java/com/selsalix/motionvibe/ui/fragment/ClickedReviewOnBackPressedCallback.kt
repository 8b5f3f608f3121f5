/*
 * Fades the review view out on the first back press, then disables itself.
 */
package com.selsalix.motionvibe.ui.fragment

import android.view.View

import androidx.activity.OnBackPressedCallback

class ClickedReviewOnBackPressedCallback(private val activityReviewView: View) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activityReviewView.animate().alpha(0f)
            .withEndAction { activityReviewView.visibility = View.GONE }
            .setDuration(1000).start()
        // Disabled at once, before the fade ends, so later back presses go to other handlers.
        isEnabled = false
    }
}
