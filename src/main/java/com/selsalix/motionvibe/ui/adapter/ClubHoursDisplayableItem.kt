/*
 * Binds one club-hours row: the main hours, optional secondary hours, a label, and a single text
 * color. The diff methods treat any two hours rows as the same item and compare only the hours for
 * content. Some flavors hide the label, and all the others show the hours name in it.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class ClubHoursDisplayableItem(
    val hours: ClubHours,
    val textColor: Int = android.R.color.black,
) : DiffUtilDisplayableItem {
    /**
     * True for any other hours row, since only one is expected per list. A change in hours then
     * counts as a content change of that row.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is ClubHoursDisplayableItem
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return other is ClubHoursDisplayableItem
                && other.hours == hours
    }

    override val viewType get() = ViewType.CLUB_HOURS

    override fun bind(view: View) {
        fullBindView(view)
    }

    private fun fullBindView(view: View) {
        // Hours starting with ":00" are shown as closed
        view.findViewById<TextView>(R.id.homeClubHours).text =
            if (hours.hours?.startsWith(":00") == true) "Closed" else hours.hours
        // The secondary line is shown only when its text is non-blank. The text is set either way.
        view.findViewById<TextView>(R.id.homeClubHoursSecondary).isVisible =
            !hours.hoursSecondary.isNullOrBlank()
        view.findViewById<TextView>(R.id.homeClubHoursSecondary)
            .text = hours.hoursSecondary

        // These flavors hide the label. All others set it to the hours name, but they never reset
        // visibility, so they rely on the label being visible already.
        when (Flavor.flavor) {
            Flavor.onelifegoogle,
            Flavor.crossroadfitness,
            Flavor.ymcaoldcolony,
            Flavor.ymcaaustin,
            Flavor.copperunion,
            Flavor.p2pfitness,
            Flavor.newmexicosportswellness,
            Flavor.merritgoogle,
            Flavor.ymcainlandnw,
            Flavor.ymcacentralny,
            Flavor.ymcatulsa,
            Flavor.fitnessedge,
            Flavor.ymcaboston -> {
                view.findViewById<TextView>(R.id.homeClubHoursLabel).isGone = true
            }
            else -> {
                view.findViewById<TextView>(R.id.homeClubHoursLabel).text = hours.hoursName
            }
        }

        // textColor is a color resource id, black by default, resolved here against the view's
        // context.
        val color = ContextCompat.getColor(view.context, textColor)
        view.findViewById<TextView>(R.id.homeClubHours).setTextColor(color)
        view.findViewById<TextView>(R.id.homeClubHoursSecondary).setTextColor(color)
        view.findViewById<TextView>(R.id.homeClubHoursLabel).setTextColor(color)
    }
}
