/*
 * Binds a detailed club row with its name, address, hours and a home-club icon, and wires the row,
 * call, map and icon taps to the supplied callbacks. The diff methods treat rows with the same
 * club as the same item. A change only in the home-club flag yields a payload, and bindPartially
 * then refreshes just the icon and its listeners. The full bind does everything and hides the icon
 * for one flavor.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadDrawable

class ClubDetailedDisplayableItem(
    val club: ClubDetailed,
    val isHomeClub: Boolean,
    private val onClick: (ClubDetailed) -> Unit,
    private val selectedAsHomeClubListener: (ClubDetailed) -> Unit,
    private val callListener: (phoneNumber: String) -> Unit,
    private val mapItListener: (ClubDetailed) -> Unit,
) : DiffUtilDisplayableItem {
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean =
        other is ClubDetailedDisplayableItem && other.club == club

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean =
        other is ClubDetailedDisplayableItem
                && other.club == club
                && other.isHomeClub == isHomeClub

    override val viewType: ViewType get() = ViewType.CLUB_LOCATIONS

    override fun bind(view: View) {
        fullBindView(view)
    }

    private fun fullBindView(view: View) {
        bindHomeClub(view)
        // Builds the second address line. For example, "Austin", "TX" and "78701" give "Austin, TX
        // 78701". With no zipcode, "Austin, TX " is trimmed to "Austin, TX". With only a city,
        // "Austin, " trims to "Austin," and the suffix removal leaves "Austin". With all three
        // null the result is empty, and setAddressText hides the view.
        val city = club.city?.plus(", ") ?: ""
        val state = club.state?.plus(" ") ?: ""
        val zipcode = club.zipcode ?: ""
        val address2 = (city + state + zipcode).trim().removeSuffix(",")
        view.findViewById<TextView>(R.id.clubLocationClubTitle).text = club.organizationName
        view.findViewById<TextView>(R.id.clubLocationClubAddress1).let {
            it.setAddressText(club.address1)
        }
        view.findViewById<TextView>(R.id.clubLocationClubAddress2).let {
            it.setAddressText(address2)
        }
        view.findViewById<TextView>(R.id.clubLocationClubOpenHours).text = club.hours ?: ""
        bindListeners(view)
        // Runs after bindHomeClub, so for that flavor the icon is loaded but not shown. For every
        // other flavor it is made visible again.
        view.findViewById<ImageView>(R.id.clubLocationHomeClubIcon).isGone =
            Flavor.flavor == Flavor.cambridgegroup
    }

    private fun bindHomeClub(view: View) {
        if (isHomeClub) {
            view.findViewById<ImageView>(R.id.clubLocationHomeClubIcon).loadDrawable(
                R.drawable.ic_homeclub_selected
            )
        } else {
            view.findViewById<ImageView>(R.id.clubLocationHomeClubIcon).loadDrawable(
                R.drawable.ic_homeclub_unselected
            )
        }
    }

    private fun bindListeners(view: View) {
        view.findViewById<ConstraintLayout>(R.id.clubLocationLayout).setOnClickListener {
            onClick(club)
        }

        view.findViewById<TextView>(R.id.clubLocationClubCall).setOnClickListener {
            club.phone?.let(callListener)
        }

        view.findViewById<TextView>(R.id.clubLocationClubMapIt).setOnClickListener {
            mapItListener(club)
        }

        // Only a non-home club can be picked as home. The home club's icon has its listener
        // cleared, so a reused view keeps no tap handler from an earlier binding.
        if (!isHomeClub) {
            view.findViewById<ImageView>(R.id.clubLocationHomeClubIcon).setOnClickListener {
                selectedAsHomeClubListener(club)
            }
        } else {
            view.findViewById<ImageView>(R.id.clubLocationHomeClubIcon).setOnClickListener(null)
        }
    }

    /**
     * When the clubs are equal, the only other field that isSameContent compares is isHomeClub, so
     * the payload asks for just the icon and listeners to be redrawn. Otherwise null means no
     * payload.
     */
    override fun getChangePayload(newItem: DiffUtilDisplayableItem): Any? {
        val newDisplayItem = newItem as ClubDetailedDisplayableItem
        if (club == newDisplayItem.club) {
            return ClubDetailedChangePayload.FavoriteChanged
        }
        return null
    }

    override fun bindPartially(view: View, payload: List<Any>) {
        payload.forEach {
            when (it) {
                ClubDetailedChangePayload.FavoriteChanged -> {
                    bindHomeClub(view)
                    bindListeners(view)
                }
            }
        }
    }

    private enum class ClubDetailedChangePayload {
        FavoriteChanged
    }

    /**
     * A null or blank value hides the line. Any other value sets the text and shows the line
     * again, which a reused view needs.
     */
    private fun TextView.setAddressText(string: String?) {
        if (string.isNullOrBlank()) {
            isGone = true
        } else {
            text = string
            isVisible = true
        }
    }
}
