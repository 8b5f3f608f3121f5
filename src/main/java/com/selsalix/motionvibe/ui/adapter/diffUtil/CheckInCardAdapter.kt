/*
 * Shows one member's schedule items as check-in cards in a RecyclerView, one card per item. Each
 * bind fills in the times, date and names, picks at most one status view from the check-in and
 * waitlist flags, and connects the check-in and unregister buttons to the constructor callbacks
 * along with the schedule's family member. Two overlays fade in and then fade out three seconds
 * later: "just checked in" for the card that matches the current member and card ID, and "just
 * unregistered" after an unregister tap.
 */
package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.utils.animateAlpha
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.page_checkin_card.view.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * currentMember and currentCheckInCard pick out the one card that plays the check-in overlay when
 * it is bound. Both default to null.
 */
class CheckInCardAdapter(
	private val memberSchedule : MemberSchedule,
	private var currentMember : FamilyMember? = null,
	private var currentCheckInCard : String? = null,
	private val onClickUnregister : (FamilyMember, ScheduleItem) -> Unit,
	private val onClickCheckIn : (FamilyMember, ScheduleItem) -> Unit
) : RecyclerView.Adapter<CheckInCardAdapter.CardPageViewHolder>() {
	
	
	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) = CardPageViewHolder(parent)
	
	/**
	 * Adapter positions map straight onto indexes in scheduleItems.
	 */
	override fun getItemCount() = memberSchedule.scheduleItems.size
	
	override fun onBindViewHolder(holder : CardPageViewHolder, position : Int) =
			holder.bind(memberSchedule.scheduleItems[position])
	
	/**
	 * The class is inner so bind can read memberSchedule, the current member and card ID, and the
	 * two callbacks of the enclosing adapter.
	 */
	inner class CardPageViewHolder : RecyclerView.ViewHolder {
		// attachToRoot is false because RecyclerView attaches the item view itself.
		constructor(parent : ViewGroup) : this(
				LayoutInflater.from(parent.context).inflate(
					R.layout.page_checkin_card,
					parent,
					false
				)
		)
		
		constructor(itemView : View) : super(itemView)
		
		fun bind(cardContent : ScheduleItem){
			// All three conditions must hold. The overlay runs on every bind that meets them, so
			// rebinding the same card plays it again.
			if (cardContent.isCheckedIn
				&& memberSchedule.familyMember == currentMember
				&& cardContent.scheduleID == currentCheckInCard) {
				
				itemView.mainCheckin.animateAlpha(0f)
				itemView.justCheckedIn.animateAlpha(1f, { itemView.justCheckedIn.visibility = VISIBLE })
				
				// The timer emits once after three seconds on the io scheduler. Its result is
				// observed on the main thread because the callback changes views.
				Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
				          .observeOn(AndroidSchedulers.mainThread()).subscribe {
					itemView.mainCheckin.animateAlpha(1f)
					itemView.justCheckedIn.animateAlpha(0f, onEnd = { itemView.justCheckedIn.visibility = GONE })
				}
			}
			
			itemView.durationStart.text = itemView.context.getString(
				R.string.club_activity_checkin_durationStart,
				cardContent.localTime
			)
			itemView.durationEnd.text = itemView.context.getString(
				R.string.club_activity_checkin_durationEnd,
				cardContent.localEndTime
			)
			
			// A null or blank date skips this block and leaves the date view unchanged.
			cardContent.scheduleDate?.let  {
				if (it.isNotBlank()) {
					// Only the digits of the date string are kept and read as epoch milliseconds
					val parsedSchedDate =
						Regex("[^0-9]").replace(it, "").toLong().let { Date(it) }
					// The pattern gives the short weekday, the full month name and the day number
					// in the device locale.
					val simpleDateFormat = SimpleDateFormat("EEE, MMMM d",
						Locale.getDefault())
					itemView.date.text = simpleDateFormat.format(parsedSchedDate)
				}
			}
			
			itemView.spinnerTitle.setIfNotNull(cardContent.eventName)
			itemView.studio.setIfNotNull(cardContent.studioName)
			itemView.spot.setIfNotNull(
				cardContent.cycleName,
				R.string.club_activity_checkin_spot
			)
			// The spot view is hidden only for a null cycleName. A blank name keeps it visible
			// with empty text.
			itemView.spot.visibility = if (cardContent.cycleName != null) VISIBLE else GONE
			
			// Other flavors leave the organization view's text untouched.
			if (Flavor.flavor == Flavor.fitnessformula)
				itemView.organization.setIfNotNull(cardContent.organizationName)
	
			// Every status view is reset first because views are recycled and the when below makes
			// at most one branch visible.
			itemView.onWaitlist.visibility = GONE
			itemView.onWaitlistAlert.visibility = GONE
			itemView.checkedIn.visibility = GONE
			itemView.checkedInRoster.visibility = GONE
			itemView.finalRoster.visibility = GONE
			// A null waitingListID counts as 0. Combinations not listed here, such as not checked
			// in but moved off the waitlist, show no status view.
			when {
				cardContent.isCheckedIn && (cardContent.waitingListID ?: 0) > 0 && !cardContent.movedOffWaitlist -> {
					itemView.onWaitlist.apply {
						// Only this message is parsed as HTML in compact mode. The plain waitlist
						// message below is set as ordinary text.
						text = HtmlCompat.fromHtml(
								context.getString(
									R.string.club_activity_checkin_onwaitlist_checkedin,
									cardContent.waitingListID
								),
								HtmlCompat.FROM_HTML_MODE_COMPACT
						)
						visibility = VISIBLE
					}
					itemView.onWaitlistAlert.visibility = VISIBLE
				}
				cardContent.isCheckedIn && (cardContent.waitingListID ?: 0) <= 0 && !cardContent.movedOffWaitlist -> itemView.checkedIn.visibility =
						VISIBLE
				!cardContent.isCheckedIn && (cardContent.waitingListID ?: 0) > 0 && !cardContent.movedOffWaitlist -> {
					itemView.onWaitlist.apply {
						text = context.getString(
							R.string.club_activity_checkin_onwaitlist,
							cardContent.waitingListID
						)
						visibility = VISIBLE
					}
				}
				// For example, an item that is checked in, has waitingListID 4 and has
				// movedOffWaitlist true shows both roster views.
				cardContent.isCheckedIn && (cardContent.waitingListID ?: 0) > 0 && cardContent.movedOffWaitlist -> {
					itemView.checkedInRoster.visibility = VISIBLE
					itemView.finalRoster.visibility = VISIBLE
				}
			}
			
			if(!cardContent.isCheckedIn && cardContent.checkInOpen) {
				itemView.checkin.visibility = VISIBLE
				itemView.checkin.setOnClickListener {
					onClickCheckIn.invoke(memberSchedule.familyMember, cardContent)
				}
			} else {
				itemView.checkin.visibility = GONE
			}

			if(cardContent.isRegistered){
				itemView.unregister.visibility = VISIBLE
				itemView.unregister.setOnClickListener {
					// isRegistered is read again from the same item object when the click happens,
					// not when the card was bound.
					if(cardContent.isRegistered){
						itemView.justUnregistered.let { view ->
							view.animateAlpha(1f, { view.visibility = VISIBLE })
							Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
							          .observeOn(AndroidSchedulers.mainThread()).subscribe {
								view.animateAlpha(0f, onEnd = { view.visibility = GONE })
							}
						}
					}
					onClickUnregister.invoke(memberSchedule.familyMember, cardContent)
				}
			} else {
				itemView.unregister.visibility = GONE
			}
		}
		
		// With a resource, the text is formatted into that string. Null or blank input gives an
		// empty string, so stale text from a recycled view is cleared; a null eventName, for
		// example, sets "".
		private fun TextView.setIfNotNull(textToSet: String?, stringResource: Int? = null) =
				run {
					text = if (stringResource != null && !textToSet.isNullOrBlank()) {
						context.getString(stringResource, textToSet)
					} else if (stringResource == null && !textToSet.isNullOrBlank()) {
						textToSet
					} else ""
				}
	}
}
