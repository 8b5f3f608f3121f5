/*
 * Builds the home header for a member with a home club: a time-of-day greeting, the user's first
 * name, a member card button, the club's name and today's hours. The first bind of each item
 * instance plays an entrance animation, guarded by the animated flag. Every bind then sets text,
 * listeners and visibility. The two callbacks run only from click listeners, never during binding.
 */
package com.selsalix.motionvibe.ui.groupie

import android.view.View
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.databinding.ItemHomeHeaderClubRedesignBinding
import com.selsalix.motionvibe.utils.TimeOfDay
import com.selsalix.motionvibe.utils.getTimeOfDay
import com.xwray.groupie.viewbinding.BindableItem

class HomeHeaderClubItem(
    val user: User,
    var club: Organization?,
    var hours: List<ClubHours>,
    val onMoreInfoClicked: () -> Unit,
    val onMemberCardClicked: () -> Unit
) : BindableItem<ItemHomeHeaderClubRedesignBinding>() {

    /**
     * Set on the first bind so that binding this same item again, for example after scrolling
     * back, does not replay the entrance animation.
     */
    private var animated = false

    override fun initializeViewBinding(view: View): ItemHomeHeaderClubRedesignBinding {
        return ItemHomeHeaderClubRedesignBinding.bind(view)
    }

    override fun bind(viewBinding: ItemHomeHeaderClubRedesignBinding, position: Int): Unit = with(viewBinding) {
        if (!animated) {
            animated = true

            // The greeting starts 500 px to the left and the name starts fully transparent. The
            // greeting slides into place over 750 ms, and only its end action starts the name's
            // 750 ms fade-in, so the entrance takes about 1.5 s.
            homeHeaderGreeting.translationX = -500f
            homeHeaderName.alpha = 0f

            with (homeHeaderGreeting) {
                animate()
                    .translationX(0f)
                    .setDuration(750)
                    .withEndAction {
                        homeHeaderName
                            .animate()
                            .alpha(1f)
                            .setDuration(750)
                            .start()
                    }
                    .start()
            }
        }

        // This when is used as a value, so it must cover every TimeOfDay case; adding a case will
        // not compile until it is given a greeting.
        val greeting = when (getTimeOfDay()) {
            TimeOfDay.Morning -> R.string.greeting_morning
            TimeOfDay.Afternoon -> R.string.greeting_afternoon
            TimeOfDay.Evening -> R.string.greeting_evening
        }

        homeHeaderGreeting.setText(greeting)
        homeHeaderName.text = user.firstName

        homeHeaderButtonMemberCard.setOnClickListener {
            onMemberCardClicked()
        }

        homeHeaderLocationInfo.setOnClickListener {
            onMoreInfoClicked()
        }

        with(homeHeaderHomeLocation) {
            // Hidden rather than left empty when there is no club, so the layout gives up its
            // space.
            visibility = if (club != null) View.VISIBLE else View.GONE
            text = club?.organizationName.orEmpty()
        }

        // Same rule as the plain club row: a blank result hides both the label and the value.
        club?.getTodayHours(root.context)?.let { todaysHours ->
            if (todaysHours.isNotBlank()) {
                homeHeaderTodaysHours.visibility = View.VISIBLE
                homeHeaderHours.visibility = View.VISIBLE
                homeHeaderHours.text = todaysHours
            } else {
                homeHeaderTodaysHours.visibility = View.GONE
                homeHeaderHours.visibility = View.GONE
            }
        }
    }



    override fun getLayout(): Int = R.layout.item_home_header_club_redesign
}
