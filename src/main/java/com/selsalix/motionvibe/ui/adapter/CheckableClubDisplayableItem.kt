/*
 * Binds one club as a radio button row in a selectable list and records the checked state on the
 * item itself, so a rebound view shows the last choice. Checking the button reports the
 * organization to the supplied callback; unchecking only updates the stored flag.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.RadioButton
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class CheckableClubDisplayableItem(
    val organization: Organization,
    var isItemChecked: Boolean = false,
    val clubCheckedChangeListener: (organization: Organization) -> Unit,
) : DiffUtilDisplayableItem {
    /**
     * Always false, whatever the other item is, so a diff pass never matches this item with an
     * earlier one.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override val viewType: ViewType get() = ViewType.CHECKABLE_CLUB
    override fun bind(view: View) {
        view.findViewById<RadioButton>(R.id.checkableClubButton).text =
            organization.organizationName
        view.findViewById<RadioButton>(R.id.checkableClubButton)
            .setOnCheckedChangeListener(null)
        view.findViewById<RadioButton>(R.id.checkableClubButton).isChecked = isItemChecked
        view.findViewById<RadioButton>(R.id.checkableClubButton)
            .setOnCheckedChangeListener { _, isChecked ->
                isItemChecked = isChecked
                if (isChecked) {
                    clubCheckedChangeListener(organization)
                }
            }
    }
}
