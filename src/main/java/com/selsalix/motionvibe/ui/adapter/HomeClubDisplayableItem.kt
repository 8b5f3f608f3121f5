/*
 * Binds the home-club card. When no club is set, the row is collapsed to zero height. Otherwise
 * the name, address, phone and a phone tap callback are filled from the Organization, and a nested
 * RecyclerView gets one ClubHoursDisplayableItem per ClubHours entry. homeClub and clubHours are
 * mutable and are read at bind time, so changes show on the next bind. Both diff checks return
 * false.
 */
package com.selsalix.motionvibe.ui.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.setOrHide

open class HomeClubDisplayableItem(
    var homeClub: Organization? = null,
    var clubHours: List<ClubHours>? = null,
    val showOpenHours: Boolean = true,
    val onClickPhone: (String) -> Unit,
) : DiffUtilDisplayableItem {

    override val viewType: ViewType get() {
        return ViewType.LOCATION
    }

    override fun bind(view: View) {
        // The height is reset in both cases because a reused view could still carry a 0 height
        // from an earlier bind. This assumes the view already has layout params.
        if (homeClub == null) view.layoutParams.height = 0
        else view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        if (Flavor.flavor == Flavor.cambridgegroup) {
            // Club name color depends on the organization
            val color = when (homeClub?.organizationID) {
                1161 -> Color.parseColor("#8f3c1f")
                1162 -> Color.parseColor("#001f5f")
                1163 -> Color.parseColor("#A51E36")
                else -> Color.parseColor("#001f5f")
            }
            view.findViewById<TextView>(R.id.homeClubName).setTextColor(color)
        }

        homeClub?.let { club ->
            view.findViewById<TextView>(R.id.homeClubName).setOrHide(club.organizationName)
            // A null address2 becomes empty text, trim drops the trailing space, and removeSuffix
            // drops one final comma; for example, address1 "12 Main St," with no address2 gives
            // "12 Main St".
            val address2: String = club.address2 ?: ""
            view.findViewById<TextView>(R.id.homeClubAddress).setOrHide("${club.address1} $address2".trim().removeSuffix(","))
            // The fields are joined as they are; for example, city "Town", state "ST" and zipcode
            // "12345" give "Town, ST 12345".
            view.findViewById<TextView>(R.id.homeClubAddressSecondPart).setOrHide("${club.city}, ${club.state} ${club.zipcode}".trim().removeSuffix(","))
            view.findViewById<TextView>(R.id.homeClubPhone).setOrHide(club.phone)

            // The listener captures club.phone from this bind, so a tap passes that number until
            // the view is bound again.
            view.findViewById<TextView>(R.id.homeClubPhone).setOnClickListener { onClickPhone(club.phone) }

            // Both hours views are hidden whenever a club is present and are left untouched when
            // homeClub is null.
            view.findViewById<LinearLayout>(R.id.homeClubHoursLayout).visibility = View.GONE
            view.findViewById<TextView>(R.id.homeClubTodayHoursSecond).visibility = View.GONE

        }

        // isNullOrEmpty covers both null and an empty list, so the nested list is hidden in either
        // case.
        if (clubHours.isNullOrEmpty()) {
            view.findViewById<RecyclerView>(R.id.homeClubHours).visibility = View.GONE
        } else {
            clubHours?.let {
                // Each bind creates a new DelegateAdapter and LinearLayoutManager, replacing
                // whatever the reused view held.
                val adapter = DelegateAdapter()
                view.findViewById<RecyclerView>(R.id.homeClubHours).adapter = adapter
                view.findViewById<RecyclerView>(R.id.homeClubHours).layoutManager = LinearLayoutManager(view.findViewById<RecyclerView>(R.id.homeClubHours).context)
                view.findViewById<RecyclerView>(R.id.homeClubHours).visibility = View.VISIBLE
                val list = it.map { clubHours ->
                    ClubHoursDisplayableItem(clubHours)
                }
                // The items are passed in after the adapter is attached, one row per ClubHours
                // entry, in list order.
                adapter.updateItems(list)
            }
        }

    }

    /**
     * Always false, so this card is never matched to another item.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
