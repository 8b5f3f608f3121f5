/*
 * Shows the nearest club using the home-club layout, with the parent class doing the main binding.
 * It then replaces the title with a welcome string and recolors the visible text fields, under its
 * own view type.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Organization

class ClosestClubDisplayableItem(
    closestClub: Organization,
    onPhoneClick: (String) -> Unit,
) : HomeClubDisplayableItem(closestClub, onClickPhone = onPhoneClick) {
    override val viewType: ViewType get() = ViewType.LOCATION
    override fun bind(view: View) {
        // The parent binding runs first, so the title text and colors set below take the place of
        // whatever it set.
        super.bind(view)
        view.findViewById<TextView>(R.id.homeClubTitle).setText(R.string.club_found_welcome)
        // The color resource is resolved once and applied to all six text views.
        val color = ContextCompat.getColor(view.context, R.color.textPrimary)
        view.findViewById<TextView>(R.id.homeClubTitle).setTextColor(color)
        view.findViewById<TextView>(R.id.homeClubName).setTextColor(color)
        view.findViewById<TextView>(R.id.homeClubAddress).setTextColor(color)
        view.findViewById<TextView>(R.id.homeClubPhone).setTextColor(color)
        view.findViewById<TextView>(R.id.homeClubHoursLabel).setTextColor(color)
        view.findViewById<TextView>(R.id.homeClubTodayHours).setTextColor(color)
    }
}
