/*
 * Renders one family member's scheduled activity as a Groupie card and passes unregister, check-in
 * and review taps to the constructor callbacks. bind first resets every optional view, then fills
 * the text and reveals views based on scheduleItem's waitlist, spot, check-in and timing fields.
 * Durations come from parsing localTime and localEndTime. checkedIn and unregistered fade in
 * notice overlays through the binding kept from the latest bind, so they change nothing before
 * bind runs, and the two animator listener classes read that same binding.
 */
package com.selsalix.motionvibe.ui.groupie

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.databinding.ItemActivityCardRedesignBinding
import com.xwray.groupie.viewbinding.BindableItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * scheduleItem is a var and the click lambdas read it when tapped, so a reassigned item reaches
 * the callbacks at once, while the shown text changes only on the next bind.
 */
class ActivityItem(
	val familyMember: FamilyMember,
	var scheduleItem: ScheduleItem,
	private val onClickUnregister: (familyMember: FamilyMember, scheduleItem: ScheduleItem) -> Unit,
	private val onClickCheckIn: (familyMember: FamilyMember, scheduleItem: ScheduleItem) -> Unit,
	private val onClickReview: (familyMember: FamilyMember, scheduleItem: ScheduleItem) -> Unit
) : BindableItem<ItemActivityCardRedesignBinding>() {
	override fun getLayout(): Int = R.layout.item_activity_card_redesign

	/**
	 * Null until the first bind, then the binding of the most recent bind; checkedIn, unregistered
	 * and both animator listeners act through it.
	 */
	var binding: ItemActivityCardRedesignBinding? = null

	override fun initializeViewBinding(view: View): ItemActivityCardRedesignBinding {
		return ItemActivityCardRedesignBinding.bind(view)
	}

	override fun bind(
		viewBinding: ItemActivityCardRedesignBinding,
		position: Int
	) {
		// hideEverything must run before the branches below because recycled card views keep the
		// visibility left by a previous item, and each branch only ever sets views to VISIBLE.
		binding = viewBinding
		// start time and duration
		hideEverything(viewBinding)
		// For localTime "09:15 AM" and localEndTime "10:45 AM", getDuration gives "1 h 30 min" to
		// fill the resource's second placeholder.
		viewBinding.activityStartDuration.text =
			viewBinding.root.context.getString(
				R.string.home_redesign_activity_startDuration,
				scheduleItem.localTime,
				getDuration()
			)
		viewBinding.activityTitle.text = scheduleItem.eventName
		viewBinding.activityInstructorImage.visibility = View.GONE
		viewBinding.activityInstructor.text = scheduleItem.instructorName
		viewBinding.activityLocation.text = scheduleItem.organizationName
		// show on waitlist
		if (scheduleItem.waitingListID != null && scheduleItem.waitingListID != 0) {
			// A waitingListID of 0 counts as not waitlisted, the same as null.
			viewBinding.activityWaitlist.visibility = View.VISIBLE
			viewBinding.activityWaitlist.text =
				viewBinding.root.context.getString(
					R.string.home_redesign_activity_waitlisted,
					scheduleItem.waitingListID
				)
		}
		// show spot
		if (scheduleItem.cycleName != null && scheduleItem.cycleName!!.isNotBlank()) {
			viewBinding.activitySpot.visibility = View.VISIBLE
			viewBinding.activitySpot.text =
				viewBinding.root.context.getString(
					R.string.home_redesign_activity_spot,
					scheduleItem.cycleName
				)
		}
		// show user registration
		if (User.get(viewBinding.root.context)?.memberId != familyMember.memberId) {
			// Shown whenever the signed-in user's memberId differs from this card's member,
			// including when User.get returns null, unless familyMember.memberId is also null.
			viewBinding.activityRegisteredFor.visibility = View.VISIBLE
			viewBinding.activityRegisteredForName.text =
				"${familyMember.firstName} ${familyMember.lastName}"
		}

		// do we show check-in stuff?
		if (scheduleItem.checkInOpen && !scheduleItem.isCheckedIn && (scheduleItem.waitingListID != null && scheduleItem.waitingListID != 0)) {
			// The first matching branch wins: an open, unchecked, waitlisted item gets the
			// waitlist check-in button, and an open, unchecked, non-waitlisted one gets the plain
			// button.
			viewBinding.checkinWaitlistButton.visibility = View.VISIBLE
			viewBinding.checkinWaitlistButton.setOnClickListener {
				onClickCheckIn(familyMember, scheduleItem)
			}
		} else if (scheduleItem.checkInOpen && !scheduleItem.isCheckedIn) {
			viewBinding.checkinButton.visibility = View.VISIBLE
			viewBinding.checkinButton.setOnClickListener {
				onClickCheckIn(familyMember, scheduleItem)
			}
		} else if (
			scheduleItem.isCheckedIn &&
			(scheduleItem.waitingListID != null && scheduleItem.waitingListID != 0) &&
			!scheduleItem.movedOffWaitlist
		) {
			// For waitingListID 3 this builds "CHECKED-IN - WAITLIST #3"; end is 13, so only
			// "WAITLIST #3" is coloured orange, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
			// at either edge uncoloured.
			val builder = SpannableStringBuilder()
			builder.append("CHECKED-IN - ")
			val end: Int = builder.length
			builder.append("WAITLIST #" + scheduleItem.waitingListID)
			builder.setSpan(
				ForegroundColorSpan(
					ContextCompat.getColor(
						viewBinding.root.context,
						R.color.colorOrange
					)
				),
				end,
				builder.length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
			viewBinding.checkedInWaitlist.visibility = View.VISIBLE
			viewBinding.checkedInWaitlist.text = builder
		} else if (scheduleItem.isCheckedIn && scheduleItem.movedOffWaitlist) {
			// The waitlist label was made visible above because waitingListID is still set, so it
			// is hidden again once the member has moved off the list.
			viewBinding.activityWaitlist.visibility = View.GONE
			viewBinding.activityWaitlistMovedoff.visibility = View.VISIBLE
			viewBinding.checkedInLayout.visibility = View.VISIBLE
		} else if (scheduleItem.isCheckedIn) {
			viewBinding.checkedInLayout.visibility = View.VISIBLE
		}

		// once the activity has ended offer a review, otherwise allow unregistering
		(scheduleItem.scheduleDate)?.filter { it.isDigit() }?.toLong().run {
			// The digits of scheduleDate are read as epoch milliseconds, and the end time is that
			// value plus the duration. For example, 1,000,000 plus 5,400,000 gives 6,400,000, and
			// any current time later than that shows the review button and hides the check-in
			// buttons set above. A null scheduleDate makes this null and falls to the unregister
			// branch.
			if (this != null && this + getDurationMilli() - Calendar.getInstance().timeInMillis < 0) {
				viewBinding.activityReview.visibility = View.VISIBLE
				viewBinding.activityReview.setOnClickListener {
					onClickReview(familyMember, scheduleItem)
				}
				viewBinding.checkinWaitlistButton.visibility = View.GONE
				viewBinding.checkinButton.visibility = View.GONE
			} else {
				viewBinding.activityUnregister.visibility = View.VISIBLE
			}
		}

		// Set on every bind, even when the unregister button stays hidden.
		viewBinding.activityUnregister.setOnClickListener {
			onClickUnregister(familyMember, scheduleItem)
		}
	}

	// give us the best text for duration of the event
	@Throws(ParseException::class)
	private fun getDuration(): String {
		// Both times parse onto the same epoch day, so the difference is in milliseconds. For
		// example, 5,400,000 gives hours 1 and minutes 30. Exactly two hours gives "2 h " with a
		// trailing space, and a zero or negative difference, such as an end time past midnight,
		// gives an empty string.
		val format = SimpleDateFormat("hh:mm a", Locale.US)
		val startDateDate = format.parse(scheduleItem.localTime)
		val endDateDate = format.parse(scheduleItem.localEndTime)
		val milliseconds =
			if (endDateDate == null) 0 else (
					(endDateDate.time) - ((startDateDate?.time) ?: 0)
					)

		val hours = (milliseconds / (1000 * 60 * 60))
		val minutes = (milliseconds / (1000 * 60) % 60)
		return (if (hours > 0) hours.toString() + " h " else "") + (if (minutes > 0) "$minutes min" else "")
	}

	@Throws(ParseException::class)
	private fun getDurationMilli(): Long {
		// Same difference as getDuration but returned raw, so bind can add it to the start date; a
		// null end time gives 0.
		val format = SimpleDateFormat("hh:mm a", Locale.US)
		val startDateDate = format.parse(scheduleItem.localTime)
		val endDateDate = format.parse(scheduleItem.localEndTime)
		return if (endDateDate == null) 0 else (
				(endDateDate.time) - ((startDateDate?.time) ?: 0)
				)
	}

	/**
	 * Covers every view that bind or the notice animations can make visible, including the three
	 * notice overlays.
	 */
	private fun hideEverything(binding: ItemActivityCardRedesignBinding) {
		binding.activityWaitlist.visibility = View.GONE
		binding.activityWaitlistMovedoff.visibility = View.GONE
		binding.activityRegisteredFor.visibility = View.GONE
		binding.activitySpot.visibility = View.GONE
		binding.activityUnregister.visibility = View.GONE
		binding.activityReview.visibility = View.GONE
		binding.checkinWaitlistButton.visibility = View.GONE
		binding.checkinButton.visibility = View.GONE
		binding.checkedInLayout.visibility = View.GONE
		binding.checkedInWaitlist.visibility = View.GONE
		binding.checkInNotice.visibility = View.GONE
		binding.checkInWaitlistNotice.visibility = View.GONE
		binding.unregisteredNotice.visibility = View.GONE
	}

	/**
	 * Fades in the waitlist or plain check-in notice over 500 ms. WaitlistAnimatorListener makes
	 * the notice visible at the start. Tapping close sets the shared BooleanRef and reverses the
	 * fade, so ReverseAnimatorListener hides both notices only at the end of that reverse. The
	 * close listener is then replaced with a no-op, which ignores further taps. Only
	 * checkInNoticeTitle gets the event name.
	 */
	fun checkedIn() {
		val waitlist = scheduleItem.waitingListID != null && scheduleItem.waitingListID != 0
		val reverse = Ref.BooleanRef()
		binding?.checkInNoticeTitle?.text = scheduleItem.eventName
		val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
		valueAnimator.duration = 500
		valueAnimator.addUpdateListener { animation ->
			if (waitlist) {
				binding?.checkInWaitlistNotice?.alpha = (animation.animatedValue as Float)
			} else {
				binding?.checkInNotice?.alpha = (animation.animatedValue as Float)
			}
		}
		valueAnimator.addListener(WaitlistAnimatorListener(waitlist, this))
		valueAnimator.addListener(ReverseAnimatorListener(reverse, this))
		binding?.checkInWaitlistClose?.setOnClickListener {
			reverse.element = true
			valueAnimator.reverse()
			binding?.checkInWaitlistClose?.setOnClickListener { }
		}
		// Launching on Dispatchers.Main runs start on the main thread, where ValueAnimator has a
		// Looper.
		CoroutineScope(Dispatchers.Main).launch {
			valueAnimator.start()
		}
	}

	/**
	 * Fades unregisteredNotice in over 500 ms, making it visible when the animation starts.
	 * Nothing here hides it again, so it stays until the next bind's hideEverything. start runs on
	 * the calling thread.
	 */
	fun unregistered() {
		binding?.unregisteredNoticeTitle?.text = scheduleItem.eventName
		val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
		valueAnimator.duration = 500
		valueAnimator.addUpdateListener { animation ->
			binding?.unregisteredNotice?.alpha = (animation.animatedValue as Float)
		}
		valueAnimator.addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animator: Animator) {
				binding?.unregisteredNotice?.visibility = View.VISIBLE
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

		})
		valueAnimator.start()
	}
}
