/*
 * List row with one button labelled with title. A tap passes both title and link to onLinkClicked.
 * isSameItem and isSameContent both return false, so a DiffUtil-based list treats every instance
 * as a new item on each update.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.Button
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class ConnectionLinkDisplayableItem(
    private val title: String,
    private val link: String,
    private val onLinkClicked: (title: String, link: String) -> Unit
) : DiffUtilDisplayableItem {

    override val viewType: ViewType
        get() = ViewType.CONNECTION_LINK

    override fun bind(view: View) {
        view.findViewById<Button>(R.id.connectionLinkButton).text = title
        // Setting the listener on each bind replaces the one left by any earlier item bound to
        // this recycled view.
        view.findViewById<Button>(R.id.connectionLinkButton).setOnClickListener { onLinkClicked.invoke(
            title,
            link
        ) }
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = false
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = false
}
