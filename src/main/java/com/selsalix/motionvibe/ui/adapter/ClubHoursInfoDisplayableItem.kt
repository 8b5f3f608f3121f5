/*
 * Binds one weekday's club hours from a ClubHoursAll into a list row, in one of two layouts chosen
 * by type. viewType tells the list which layout to inflate. bind then reads that layout's view
 * IDs, so type decides both. bind takes the pair of hour strings for weekDay, turns any that start
 * with ":00" into "Closed", writes the first, and hides the second line when it is blank.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import java.util.Calendar

class ClubHoursInfoDisplayableItem(
    private val hours: ClubHoursAll,
    private val weekDay: Int,
    private val type: ClubHoursAllType
) :
    DiffUtilDisplayableItem {

    /**
     * Any two items of this class count as the same row. isSameContent then decides on a rebind,
     * and it compares hours, weekDay and type.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is ClubHoursInfoDisplayableItem
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return other is ClubHoursInfoDisplayableItem && other.hours == hours && other.weekDay == weekDay && other.type == type
    }

    /**
     * Main maps to CLUB_HOURS_MAIN and Other to CLUB_HOURS_ALL. The branches in bind must stay
     * matched to these, because each branch looks up IDs that only its own layout has.
     */
    override val viewType: ViewType
        get() = when (type) {
            ClubHoursAllType.Main -> {
                ViewType.CLUB_HOURS_MAIN
            }
            ClubHoursAllType.Other -> {
                ViewType.CLUB_HOURS_ALL
            }
        }

    override fun bind(view: View) {
        // weekDay is matched against the Calendar day constants, SUNDAY (1) through SATURDAY (7).
        // Any other value gives null, and both lines then bind as empty strings. This local hours
        // shadows the property of the same name.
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
        // Hours starting with ":00" are shown as closed
        val firstHours = if (hours?.first?.startsWith(":00") == true) { "Closed" } else { hours?.first ?: "" }
        val secondHours = if (hours?.second?.startsWith(":00") == true) { "Closed" } else { hours?.second ?: "" }

        when (type) {
            ClubHoursAllType.Main -> {
                // The safe calls skip any ID missing from the inflated view instead of throwing.
                view.findViewById<TextView>(R.id.locationMainHours)?.text = firstHours
                view.findViewById<TextView>(R.id.locationMainHours1)?.run {
                    // Blank covers both the "" fallback and whitespace-only text. For example, a
                    // null second value becomes "" and the line is set to GONE, which also frees
                    // its space.
                    visibility = if (secondHours.isNotBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    text = secondHours
                }
            }
            ClubHoursAllType.Other -> {
                // Only the Other layout shows the hours name. this.hours is needed here because
                // the local pair shadows the property.
                view.findViewById<TextView>(R.id.clubHoursTitle)?.text = this.hours.hoursName
                view.findViewById<TextView>(R.id.clubHours)?.text = firstHours
                view.findViewById<TextView>(R.id.clubHours1)?.run {
                    visibility = if (secondHours.isNotBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    text = secondHours
                }
            }
        }
    }
}
