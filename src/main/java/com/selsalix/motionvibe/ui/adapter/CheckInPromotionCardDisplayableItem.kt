/*
 * Shows a tappable promotion card with a drawable image, and hands its link and title to
 * onLinkClicked when tapped. Both diff checks return false, so no two instances ever count as the
 * same item.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class CheckInPromotionCardDisplayableItem(
    private val link: String,
    private val image: Int,
    private val title: String,
    private val onLinkClicked: (String, String) -> Unit
) : DiffUtilDisplayableItem {

    override val viewType: ViewType
        get() = ViewType.CHECK_IN_PROMOTION_CARD

    override fun bind(view: View) {
        view.findViewById<ImageView>(R.id.checkinPromotionCardImage).apply {
            // image is a drawable resource ID passed straight to setImageResource.
            setImageResource(image)
        }

        view.findViewById<RelativeLayout>(R.id.checkinPromotionCard).setOnClickListener {
            this.onLinkClicked(link, title)
        }
    }

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = false

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = false
}
