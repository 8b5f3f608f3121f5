/*
 * A summary row that shows how many activities the user has pending, using singular or plural
 * text, and the user's profile picture in a circle. Only the list's size is used, not its
 * contents.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadCircularDrawable

class ActivitySummaryDisplayableItem(
  private val activities: List<ScheduleItem>,
  private val user: User
):  DiffUtilDisplayableItem {

  override val viewType: ViewType
    get() = ViewType.YOUR_ACTIVITY_SUMMARY

  override fun bind(view: View) {
    val size = activities.size
    // True only when size is exactly 1. Zero and counts of two or more use the plural string, so 3
    // yields the plural text with "3".
    if (size <= 1 && size != 0) {
      view.findViewById<TextView>(R.id.clubActivitySummaryPending).text =
        view.context.getString(R.string.club_activitySummary_pending, size.toString())
    } else {
      view.findViewById<TextView>(R.id.clubActivitySummaryPending).text =
        view.context.getString(R.string.club_activitySummary_pendings, size.toString())
    }
    if (Flavor.flavor == Flavor.wac) {
      // Only hides the view, so the circular load below still runs for this flavor.
      view.findViewById<ImageView>(R.id.clubActivitySummaryPicture).visibility = View.GONE
    }
    view.findViewById<ImageView>(R.id.clubActivitySummaryPicture).loadCircularDrawable(
      user.profileFileName ?: ""
    )
  }

  /**
   * Always false, so the diff never reuses this row's content.
   */
  override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = false

  override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = false
}
