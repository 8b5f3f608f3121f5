/*
 * Section header row in the club locations list, showing the string resource whose ID is title.
 * Any two headers count as the same item. A changed title is therefore handled as changed content,
 * and the row is rebound.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class ClubLocationGroupDisplayableItem(val title: Int) : DiffUtilDisplayableItem {

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is ClubLocationGroupDisplayableItem
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return other is ClubLocationGroupDisplayableItem && other.title == title
    }

    override val viewType: ViewType
        get() = ViewType.CLUB_LOCATIONS_GROUP

    override fun bind(view: View) {
        // title is a resource ID, so setText(Int) resolves it to the string.
        view.findViewById<TextView>(R.id.location_group_title).setText(title)
    }
}
