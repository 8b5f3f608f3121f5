/*
 * Shows a family's scheduled activities as swipeable pages inside one Groupie list row, with a
 * notice overlay that fades in and out above them. bind stores the binding, wires the notice
 * buttons, turns every member's schedule items into ActivityItem pages and attaches a tab strip
 * that only marks the current page. Callers later use scrollToPosition, checkedIn and
 * unregistered, which find a page by schedule ID and do nothing if none matches, and showNotice.
 * View changes are skipped while no binding is held, and swiping is blocked while the notice shows
 * or a check-in or unregister animation runs.
 */
package com.selsalix.motionvibe.ui.groupie

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.databinding.ItemHomeActivitiesRecyclerRedesignBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The three callbacks are handed unchanged to every ActivityItem built in bind, and
 * membersSchedule is read again on each bind.
 */
class ActivitiesRecyclerItem(
    var membersSchedule: List<MemberSchedule>,
    private val onClickUnregister: (FamilyMember, ScheduleItem) -> Unit,
    private val onClickCheckIn: (FamilyMember, ScheduleItem) -> Unit,
    private val onClickReview: (FamilyMember, ScheduleItem) -> Unit,
) : BindableItem<ItemHomeActivitiesRecyclerRedesignBinding>() {
    /**
     * Null until the first bind, so every later use goes through a safe call.
     */
    private var binding: ItemHomeActivitiesRecyclerRedesignBinding? = null
    /**
     * Owned by this item rather than the view, so pages and their state survive rebinds.
     */
    private val adapter = GroupieAdapter()
    private var mediator: TabLayoutMediator? = null

    override fun initializeViewBinding(view: View): ItemHomeActivitiesRecyclerRedesignBinding {
        return ItemHomeActivitiesRecyclerRedesignBinding.bind(view)
    }

    /**
     * Zero before the first bind, since pages are only added there.
     */
    val activityCount: Int get() {
        return adapter.itemCount
    }

    override fun bind(viewBinding: ItemHomeActivitiesRecyclerRedesignBinding, position: Int) {

        binding = viewBinding

        setupNotice()

        // This item's adapter is attached only when the view does not hold it yet, so a rebind
        // does not reset the pager to the first page.
        if (viewBinding.homeActivities.adapter !== adapter)
            viewBinding.homeActivities.adapter = adapter

        // Pages follow member order, then item order; a member with two items and one with three
        // give five pages.
        membersSchedule.flatMap { member ->
            member.scheduleItems.map {
                ActivityItem(member.familyMember, it, onClickUnregister, onClickCheckIn, onClickReview)
            }
        }.also {
            // update diffs against the current pages and keeps the pager position, while an empty
            // adapter is simply filled; an empty schedule list passed to update removes every
            // page.
            if (adapter.itemCount > 0)
                adapter.update(it) else
                adapter.addAll(it)
        }

        viewBinding.let {
            // The previous mediator is detached first so repeated binds do not leave several of
            // them driving the same tabs.
            mediator?.detach()
            // The empty configure block leaves every tab without text or icon, so the strip only
            // marks the page position.
            mediator = TabLayoutMediator(viewBinding.homeActivitiesTabLayout, viewBinding.homeActivities) { _: TabLayout.Tab, _: Int ->
            }.apply { attach() }

            // This also drops the mediator's own listener, so selecting a tab no longer moves the
            // pager, while swiping still moves the selected tab.
            viewBinding.homeActivitiesTabLayout.clearOnTabSelectedListeners() // remove tab click listeners
            viewBinding.homeActivitiesTabLayout.touchables.forEach { view -> view.isEnabled = false } // set disable on each tab
        }
    }

    private fun setupNotice() {
        binding?.apply {
            noticeClose.setOnClickListener {
                showNotice(false)
            }

            // Hides the notice, then opens the system settings page for this app's package.
            noticeButton.setOnClickListener {
                showNotice(false)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", root.context.packageName, null)
                }
                ContextCompat.startActivity(root.context, intent, bundleOf())
            }
        }
    }

    /**
     * Linear search over all pages; the jump has no animation.
     */
    fun scrollToPosition(scheduleId: String) {
        (0 until adapter.itemCount).map { adapter.getItem(it) }.find {
            (it as? ActivityItem)?.scheduleItem?.scheduleID == scheduleId
        }?.let {
            val position = adapter.getAdapterPosition(it)
            binding?.homeActivities?.setCurrentItem(position, false)
        }
    }

    fun showNotice(isVisible: Boolean, organizationName: String? = null) {
        // With no name given, the title keeps its earlier text.
        if (organizationName != null) {
            binding?.noticeTitle?.text =
                binding?.root?.context?.getString(R.string.home_redesign_activity_notcloseenough, organizationName)
        }

        // Showing fades alpha from 0 to 1, hiding from 1 to 0, over 500 ms.
        ValueAnimator.ofFloat(if (isVisible) 0f else 1f, if (isVisible) 1f else 0f).apply {
            duration = 500
            addUpdateListener { animator ->
                binding?.noticeLayout?.alpha = animator.animatedValue as Float
            }
        }.apply {
            addListener(object : Animator.AnimatorListener {
                // The layout is made visible in both directions so the fade can be seen, but
                // swiping is blocked only when showing.
                override fun onAnimationStart(animator: Animator) {
                    binding?.noticeLayout?.isVisible = true
                    if (isVisible)
                        binding?.homeActivities?.isUserInputEnabled = false
                }

                // Hiding waits for the end of the fade before removing the layout and allowing
                // swipes again.
                override fun onAnimationEnd(animator: Animator) {
                    when (isVisible) {
                        true -> {}
                        else -> {
                            binding?.noticeLayout?.isVisible = false
                            binding?.homeActivities?.isUserInputEnabled = true
                        }
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
        }.start()
    }

    /**
     * The page's item is replaced by a copy marked as checked in, then the page is redrawn, and
     * its check-in animation starts 150 ms later.
     */
    fun checkedIn(id: String) {
        (0 until adapter.itemCount).map { adapter.getItem(it) }.find { item ->
            (item as? ActivityItem)?.scheduleItem?.scheduleID == id
        }?.let { item ->
            (item as ActivityItem).apply {
                scheduleItem = scheduleItem.copy(successfulCheckIn = true)
            }
            CoroutineScope(Dispatchers.Main).launch {
                binding?.homeActivities?.isUserInputEnabled = false
                item.notifyChanged()
                delay(150)
                item.checkedIn()
                delay(3000)
                // Swiping returns 3000 ms after the animation starts.
                binding?.homeActivities?.isUserInputEnabled = true
            }
        }
    }

    /**
     * The page plays its unregister animation and stays for 3000 ms before removal.
     */
    fun unregistered(id: String) {
        (0 until adapter.itemCount).map { adapter.getItem(it) }.find { item ->
            (item as? ActivityItem)?.scheduleItem?.scheduleID == id
        }?.let { item ->
            CoroutineScope(Dispatchers.Main).launch {
                binding?.homeActivities?.isUserInputEnabled = false
                (item as ActivityItem).unregistered()
                delay(3000)
                // Later pages each move down one position.
                adapter.remove(item)
                binding?.homeActivities?.isUserInputEnabled = true
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_home_activities_recycler_redesign
    }

}
