/*
 * Updates the home screen after a member is unregistered from a schedule item. It lowers the
 * header's activity count, scrolls the activities row to the item and passes the item's ID to
 * unregistered, then after three seconds removes the item from the fragment's membersSchedule. It
 * suspends, so it must run inside a coroutine.
 */
package com.selsalix.motionvibe.ui.fragment

import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.ui.groupie.ActivitiesRecyclerItem
import com.selsalix.motionvibe.ui.groupie.TextHeaderItem

import kotlinx.coroutines.delay

internal suspend fun clickedUnregisterUpdate(
    scheduleHeader: TextHeaderItem,
    activities: ActivitiesRecyclerItem,
    scheduleItem: ScheduleItem,
    fragment: HomeRedesignFragment,
    member: FamilyMember
) {
    // First activities row in the adapter, if any
    val activitiesRecyclerItem = (0 until fragment.adapter.itemCount).asSequence()
        .map { fragment.adapter.getItem(it) }
        .firstOrNull { it is ActivitiesRecyclerItem } as? ActivitiesRecyclerItem
    // The count is read from the first activities row and reduced by one for this item; for
    // example, 4 becomes 3. With no such row, the title shows 0.
    val itemsCount = activitiesRecyclerItem?.activityCount?.minus(1) ?: 0
    scheduleHeader.title = fragment.getString(R.string.home_redesign_todaysActivity, itemsCount)
    // notifyChanged makes the header rebind so the new title appears.
    scheduleHeader.notifyChanged()

    activities.scrollToPosition(scheduleItem.scheduleID)
    activities.unregistered(scheduleItem.scheduleID)

    // If the coroutine is cancelled during this wait, the item stays in membersSchedule.
    delay(3000)
    val selectedMember = fragment.membersSchedule.firstOrNull { it.familyMember.appUserId == member.appUserId }
    val selectedScheduleItem = selectedMember?.scheduleItems?.firstOrNull { it.scheduleID == scheduleItem.scheduleID }
    // If the member or the item can no longer be found, nothing is removed.
    if (selectedMember != null && selectedScheduleItem != null) {
        val idx = fragment.membersSchedule.indexOf(selectedMember)
        val updatedScheduleItems = fragment.membersSchedule[idx].scheduleItems.toMutableList()
        updatedScheduleItems.remove(selectedScheduleItem)
        // The list is replaced with a new one rather than changed in place. remove drops only the
        // first equal element.
        fragment.membersSchedule[idx].scheduleItems = updatedScheduleItems.toList()
    }
}
