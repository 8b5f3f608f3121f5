package com.selsalix.motionvibe.ui.adapter

import android.view.View
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Title row of the "no club found" check-in screen. Its text is fixed in the layout, so bind has
 * nothing to set.
 */
class ClubNotFoundTitleDisplayableItem : DiffUtilDisplayableItem {

    override val viewType: ViewType get() = ViewType.CLUB_NOT_FOUND_TITLE

    override fun bind(view: View) {
    }

    /**
     * Every instance matches every other, so a new list keeps the existing row instead of removing
     * it and adding it again.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ClubNotFoundTitleDisplayableItem

    override fun isSameContent(other: DiffUtilDisplayableItem) = other is ClubNotFoundTitleDisplayableItem
}
