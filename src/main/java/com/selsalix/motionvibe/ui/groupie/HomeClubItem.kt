/*
 * Renders the user's home club as a Groupie row with its name, a tap target that calls
 * onMoreInfoClicked, and today's opening hours when the club reports any. Hours text comes from
 * getTodayHours on the club, using the row's context.
 */
package com.selsalix.motionvibe.ui.groupie

import android.view.View
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.databinding.ItemHomeClubRedesignBinding
import com.xwray.groupie.viewbinding.BindableItem

class HomeClubItem(
    var club: Organization?,
    var hours: List<ClubHours>,
    val onMoreInfoClicked: () -> Unit
) : BindableItem<ItemHomeClubRedesignBinding>() {
    /**
     * Groupie uses this id to match items across updates. It is the club's hash code widened to
     * Long, or 0 when no club is set, so every club-less item shares one id.
     */
    override fun getId(): Long = (club?.hashCode()?.toLong() ?: 0L)

    override fun bind(viewBinding: ItemHomeClubRedesignBinding, position: Int): Unit = with(viewBinding) {
        homeClubName.text = club?.organizationName.orEmpty()

        with(root) {
            setOnClickListener { onMoreInfoClicked() }
        }

        // The label and the value are shown or hidden together. A blank string hides both, so a
        // label never appears with no hours.
        club?.getTodayHours(root.context)?.let { todaysHours ->
            if (todaysHours.isNotBlank()) {
                homeClubHoursLabel.visibility = View.VISIBLE
                homeClubHours.visibility = View.VISIBLE
                homeClubHours.text = todaysHours
            } else {
                homeClubHoursLabel.visibility = View.GONE
                homeClubHours.visibility = View.GONE
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_home_club_redesign
    }

    override fun initializeViewBinding(view: View): ItemHomeClubRedesignBinding {
        return ItemHomeClubRedesignBinding.bind(view)
    }
}
