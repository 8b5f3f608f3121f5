/*
 * Makes either the waitlist or the plain check-in notice visible when the animation starts, chosen
 * by the waitlist flag, so the fade run by ActivityItem.checkedIn is seen from alpha 0; the other
 * callbacks do nothing.
 */
package com.selsalix.motionvibe.ui.groupie

import android.animation.Animator
import android.view.View

class WaitlistAnimatorListener(val waitlist: Boolean, val activityItem: ActivityItem) :
	Animator.AnimatorListener {
	override fun onAnimationStart(animator: Animator) {
		if (waitlist) {
			activityItem.binding?.checkInWaitlistNotice?.visibility = View.VISIBLE
		} else {
			activityItem.binding?.checkInNotice?.visibility = View.VISIBLE
		}
	}

	override fun onAnimationCancel(animator: Animator) {
		// NA
	}

	override fun onAnimationEnd(animator: Animator) {
		// NA
	}

	override fun onAnimationRepeat(animator: Animator) {
		// NA
	}
}
