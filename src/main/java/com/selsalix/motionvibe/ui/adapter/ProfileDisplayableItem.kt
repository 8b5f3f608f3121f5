/*
 * Builds the home profile row. bind gives the row's profilePager a fresh one-page adapter made
 * from the user and the optional schedule list. That single page shows how many activities are
 * pending, a time-of-day greeting with the first name in bold, and a circular profile image.
 * scheduleList is a var, but the adapter takes the list at bind time, so a later change only shows
 * after the next bind.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.addSpan
import com.selsalix.motionvibe.utils.getTimeOfDay
import com.selsalix.motionvibe.utils.loadCircularDrawable
import com.selsalix.motionvibe.utils.TimeOfDay
import kotlinx.android.synthetic.main.item_profile.view.*
import kotlinx.android.synthetic.main.page_profile.view.*

class ProfileDisplayableItem
    (
    private val user: User,
    var scheduleList: List<ScheduleItem>? = null
    ) : DiffUtilDisplayableItem {
    // Both checks always return false, so a diff never pairs this row with an old one, even
    // another profile row, and it is rebound on every update.
    override fun isSameItem(other: DiffUtilDisplayableItem) = false
    override fun isSameContent(other: DiffUtilDisplayableItem) = false
    override val viewType get() = ViewType.PROFILE
    
    override fun bind(view: View) {
        // A new adapter is made on each bind, holding the list reference as it is at this moment.
        view.profilePager.adapter = CarouselPagerAdapter(view.context, user, scheduleList)
    }
    
    
    class CarouselPagerAdapter(
        val context: Context,
        private val user: User,
        private val scheduleList: List<ScheduleItem>?
    ) : PagerAdapter() {
        
        /**
         * Each page is keyed by its own view, since instantiateItem returns rootView.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`
        
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val rootView = LayoutInflater.from(context).inflate(R.layout.page_profile, container, false)
            // PagerAdapter expects instantiateItem to attach the page to the container itself;
            // destroyItem later removes it.
            container.addView(rootView)
            
            val name = user.firstName
            // Hidden only in the goldsmd flavor, but its text is still set below.
            rootView.profileActivitiesPending.visibility = if (Flavor.flavor == Flavor.goldsmd) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // A null list and an empty list both get the no-pending text; a list of three items
            // passes 3 as the format argument.
            if (scheduleList != null && scheduleList.isNotEmpty()) {
                rootView.profileActivitiesPending.text =
                    context.getString(R.string.home_profile_activitiesPending, scheduleList.size)
            } else {
                rootView.profileActivitiesPending.text = context.getString(R.string.home_profile_noActivitiesPending)
            }
            // With no first name, the greeting is cleared instead of keeping the layout's text.
            if (name == null) {
                rootView.profileGreeting.text = ""
            } else {
                val timeOfDay = getTimeOfDay()
                // This when has no else, so TimeOfDay has exactly these three values.
                val greeting = when (timeOfDay) {
                    TimeOfDay.Morning -> context.getString(R.string.greeting_morning)
                    TimeOfDay.Afternoon -> context.getString(R.string.greeting_afternoon)
                    TimeOfDay.Evening -> context.getString(R.string.greeting_evening)
                }
                
                rootView.profileGreeting.text = context.getString(R.string.home_profile_greeting, greeting, name)
                    .addSpan(name, StyleSpan(Typeface.BOLD))
            }
            
            // A null file name is passed on as an empty string.
            rootView.profileImage.loadCircularDrawable(user.profileFileName ?: "")
            
            return rootView
        }
        
        /**
         * The carousel always has exactly one page.
         */
        override fun getCount() = 1
        
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            // Undoes the addView done in instantiateItem.
            container.removeView(view as View)
        }
    }
}
