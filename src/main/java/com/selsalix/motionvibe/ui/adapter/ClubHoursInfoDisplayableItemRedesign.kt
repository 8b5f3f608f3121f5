/*
 * Redesigned row for one weekday's club hours, always using the CLUB_HOURS_MAIN_REDESIGN layout.
 * bind takes the weekDay pair from ClubHoursAll and shows the first string, turning a ":00" start
 * into "Closed". It puts the second string into two TextViews whose Group is visible only when
 * that string is non-blank. The isOpen callback is left out of isSameContent, so a new callback
 * alone is not seen as changed content.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import java.util.Calendar

class ClubHoursInfoDisplayableItemRedesign(
    private val hours: ClubHoursAll,
    private val weekDay: Int,
    val isOpen: () -> Unit
) :
    DiffUtilDisplayableItem {

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is ClubHoursInfoDisplayableItemRedesign
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return other is ClubHoursInfoDisplayableItemRedesign && other.hours == hours && other.weekDay == weekDay
    }

    override val viewType: ViewType
        get() = ViewType.CLUB_HOURS_MAIN_REDESIGN

    override fun bind(view: View) {
        val hours = when (weekDay) {
            Calendar.SUNDAY -> hours.sundayHours to hours.sundayHours1
            Calendar.MONDAY -> hours.mondayHours to hours.mondayHours1
            Calendar.TUESDAY -> hours.tuesdayHours to hours.tuesdayHours1
            Calendar.WEDNESDAY -> hours.wednesdayHours to hours.wednesdayHours1
            Calendar.THURSDAY -> hours.thursdayHours to hours.thursdayHours1
            Calendar.FRIDAY -> hours.fridayHours to hours.fridayHours1
            Calendar.SATURDAY -> hours.saturdayHours to hours.saturdayHours1
            else -> null
        }
        // Hours starting with ":00" are treated as closed
        val firstHours = if (hours?.first?.startsWith(":00") == true) { "Closed" } else { hours?.first ?: "" }
        // The callback runs on every bind whose first line is not "Closed". That includes the
        // empty string produced by an unknown weekDay.
        if (firstHours != "Closed") {
            isOpen()
        }
        // There are no safe calls in this method, so the layout must contain every ID used here or
        // bind throws.
        view.findViewById<TextView>(R.id.locationInfoMainHours).text = firstHours
        view.findViewById<Group>(R.id.locationInfoHoursFirstGroup).run {
            // Visibility follows the raw second string, so null or blank hides the Group. The
            // second string does not get the ":00" mapping.
            visibility = if (hours?.second?.isNotBlank() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        view.findViewById<TextView>(R.id.locationInfoHoursLabelsFirst).text = hours?.second
        view.findViewById<TextView>(R.id.locationInfoHoursFirst).text = hours?.second
    }
}
