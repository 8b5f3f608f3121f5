package com.selsalix.motionvibe.ui.adapter

import android.view.View
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Troubleshooting row of the "no club found" check-in screen, below the title. Its tips are fixed
 * in the layout, so bind has nothing to set.
 */
class ClubNotFoundTroubleshootingDisplayableItem : DiffUtilDisplayableItem {

    /**
     * Has its own ViewType, so its holder is never mixed with the title row's.
     */
    override val viewType: ViewType get() = ViewType.CLUB_NOT_FOUND_TROUBLESHOOTING

    override fun bind(view: View) {
    }

    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ClubNotFoundTroubleshootingDisplayableItem

    /**
     * The content is fixed, so a match by type leaves nothing to rebind.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem) = other is ClubNotFoundTroubleshootingDisplayableItem
}
