/*
 * Binds a find-more-locations row: findMoreLocationsLinkButton shows title, takes its caps setting
 * from canLogin, and on tap passes title and link to onLinkClicked. Every field is private and
 * fixed at construction, and both diff checks return false.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.Button
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class FindMoreLocationsDisplayableItem(
    private val title: String,
    private val link: String,
    private val canLogin: Boolean = true,
    private val onLinkClicked: (String, String) -> Unit
) :
    DiffUtilDisplayableItem {
    override val viewType = ViewType.FIND_MORE_LOCATIONS_LINK

    override fun bind(view: View) {
        // canLogin true, the default, means caps; false shows title as written.
        view.findViewById<Button>(R.id.findMoreLocationsLinkButton).isAllCaps = canLogin
        view.findViewById<Button>(R.id.findMoreLocationsLinkButton).text = title
        view.findViewById<Button>(R.id.findMoreLocationsLinkButton)
            .setOnClickListener { onLinkClicked(
                title,
                link
            ) }
    }

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
