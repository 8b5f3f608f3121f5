/*
 * Binds an image-style featured link: title goes into the featuredLinkButtonText view. A tap
 * anywhere on the featuredLinkButtonHolder layout, not just on the text, passes title and link to
 * onLinkClicked. This happens in every case, with no flavor branching.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class FeaturedLinkImageDisplayableItem(
    val title: String,
    var link: String,
    private val onLinkClicked: (String, String) -> Unit
) :
    DiffUtilDisplayableItem {

    override val viewType = ViewType.FEATURED_LINK_IMAGE

    override fun bind(view: View) {
        with(view) {
            findViewById<TextView>(R.id.featuredLinkButtonText).apply {
                text = title
            }
            findViewById<ConstraintLayout>(R.id.featuredLinkButtonHolder).setOnClickListener {
                onLinkClicked(
                    title,
                    link
                )
            }
        }
    }

    /**
     * Always false, so diffs never match two instances.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
