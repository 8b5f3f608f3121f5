/*
 * Shows one member's schedule as a swipeable ViewPager2 of check-in cards with a dot indicator.
 * Item identity is equality of memberSchedule, and content equality compares only
 * currentCheckInCard. bind() installs a fresh CheckInCardAdapter, opens the page for the current
 * check-in card and attaches a tab strip that mirrors the pager but ignores taps.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.CheckInCardAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class CheckInCardDisplayableItem(
    private val memberSchedule: MemberSchedule,
    private var currentMember: FamilyMember? = null,
    private var currentCheckInCard: String? = null,
    private val onClickUnregister: (FamilyMember, ScheduleItem) -> Unit,
    private val onClickCheckIn: (FamilyMember, ScheduleItem) -> Unit
) : DiffUtilDisplayableItem {
    override val viewType: ViewType
        get() = ViewType.CHECK_IN_CARD

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean =
        (other is CheckInCardDisplayableItem &&
                other.memberSchedule == this.memberSchedule)

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean =
        (other is CheckInCardDisplayableItem &&
                other.currentCheckInCard == this.currentCheckInCard)

    override fun bind(view: View) {
        view.findViewById<ViewPager2>(R.id.checkinCardViewpager).apply {
            adapter = CheckInCardAdapter(memberSchedule, currentMember, currentCheckInCard, onClickUnregister, onClickCheckIn)
        }
        (view.findViewById<ViewPager2>(R.id.checkinCardViewpager).getChildAt(0) as RecyclerView).overScrollMode =
            RecyclerView.OVER_SCROLL_NEVER

        if (memberSchedule.scheduleItems.size == 1)
            view.findViewById<ViewPager2>(R.id.checkinCardViewpager).isUserInputEnabled = false

        // For example, with schedule IDs a, b and c and currentCheckInCard "b", this gives 1, and
        // the pager opens on the second card without animation; when nothing matches,
        // indexOf(null) gives -1, which is still passed to setCurrentItem, while a null
        // currentCheckInCard skips the jump.
        val itemPos = currentCheckInCard?.let { currentId ->
            memberSchedule.scheduleItems.indexOf(memberSchedule.scheduleItems.firstOrNull {
                it.scheduleID == currentId
            })
        }
        itemPos?.let {
            view.findViewById<ViewPager2>(R.id.checkinCardViewpager)
                .setCurrentItem(it, false)
        }

        // The empty configurator leaves tabs without text, so the strip acts only as page dots,
        // one per schedule item.
        TabLayoutMediator(
            view.findViewById(R.id.checkinCardViewpagerIndicator),
            view.findViewById(R.id.checkinCardViewpager)
        ) { tab, position -> }.attach()

        // This must follow attach(), which registers the listener that moves the pager when a tab
        // is selected; after clearing, the pager still drives the tabs, but not the reverse.
        view.findViewById<TabLayout>(R.id.checkinCardViewpagerIndicator).clearOnTabSelectedListeners()

        // disable clicks on tab indicators
        view.findViewById<TabLayout>(R.id.checkinCardViewpagerIndicator).touchables
            .forEach { it.isEnabled = false }
    }
}
