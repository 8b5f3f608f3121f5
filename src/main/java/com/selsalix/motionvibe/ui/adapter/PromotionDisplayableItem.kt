/*
 * Builds a promotion card row. bind sets the title, about text and image URL, and makes the whole
 * row run onLinkClicked. Two items count as the same when all four strings match. The click
 * callback is not compared.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.loadUrl
import kotlinx.android.synthetic.main.item_home_header_promotion.view.*

class PromotionDisplayableItem(
    val promoImage: String,
    val promoTitle: String,
    val promoAbout: String,
    val promoLink: String,
    val onLinkClicked: () -> Unit
) : DiffUtilDisplayableItem {
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return if (other is PromotionDisplayableItem) {
            other.promoImage == promoImage && other.promoTitle == promoTitle && other.promoAbout == promoAbout &&
                other.promoLink == promoLink
        } else {
            false
        }
    }
    
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        // Content equality equals identity, so a matched row is never rebound just for a content
        // change.
        return isSameItem(other)
    }
    
    override val viewType get() = ViewType.PROMOTION

    override fun bind(view: View) {
        fullBindView(view)
    }
    
    private fun fullBindView(view: View) {
        view.promotionTitle.text = promoTitle
        view.promotionAbout.text = promoAbout
        view.promotionImage.loadUrl(promoImage)
        
        // The listener goes on the root view and replaces any earlier one on each bind.
        view.setOnClickListener { onLinkClicked() }
        
        // Only the cambridgegroup flavor sets the image height to getPx(220); other flavors keep
        // the layout's height.
        if (Flavor.flavor == Flavor.cambridgegroup) {
            with(view.promotionImage) {
                // The cast requires the image's parent to be a ConstraintLayout, and layoutParams
                // is reassigned so the new height is applied.
                layoutParams =
                    (layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            this.height = getPx(220).toInt()
                        }
            }
        }
    }

}
