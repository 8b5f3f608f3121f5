/*
 * Hides both check-in notices when an animation ends, but only once the shared reverse flag is
 * set. ActivityItem.checkedIn sets it on a close tap, so the end of the forward fade-in leaves the
 * notice showing.
 */
package com.selsalix.motionvibe.ui.groupie

import android.animation.Animator
import android.view.View
import kotlin.jvm.internal.Ref

class ReverseAnimatorListener(
	val reverse: Ref.BooleanRef,
	val activityItem: ActivityItem
) : Animator.AnimatorListener {
	override fun onAnimationStart(animator: Animator) {
		// NA
	}

	override fun onAnimationCancel(animator: Animator) {
		// NA
	}

	override fun onAnimationEnd(animator: Animator) {
		if (reverse.element) {
			activityItem.binding?.checkInWaitlistNotice?.visibility = View.GONE
			activityItem.binding?.checkInNotice?.visibility = View.GONE
		}
	}

	override fun onAnimationRepeat(animator: Animator) {
		// NA
	}
}
