/*
 * Shows the home header for a user without club details. It picks a greeting from the current time
 * of day, shows the user's first name, and wires the member card button to onMemberCardClicked. It
 * has no entrance animation and no location info.
 */
package com.selsalix.motionvibe.ui.groupie

import android.view.View
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.databinding.ItemHomeHeaderRedesignBinding
import com.selsalix.motionvibe.utils.TimeOfDay
import com.selsalix.motionvibe.utils.getTimeOfDay
import com.xwray.groupie.viewbinding.BindableItem

class HomeHeaderItem(
    val user: User,
    val onMemberCardClicked: () -> Unit
) : BindableItem<ItemHomeHeaderRedesignBinding>() {

    override fun initializeViewBinding(view: View): ItemHomeHeaderRedesignBinding {
        return ItemHomeHeaderRedesignBinding.bind(view)
    }

    override fun bind(viewBinding: ItemHomeHeaderRedesignBinding, position: Int) = with(viewBinding) {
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

        // The layout has member-since views, and this item hides them on every bind.
        homeHeaderMemberSince.visibility = View.GONE
        homeHeaderMemberSinceYear.visibility = View.GONE
    }

    override fun getLayout(): Int = R.layout.item_home_header_redesign
}
