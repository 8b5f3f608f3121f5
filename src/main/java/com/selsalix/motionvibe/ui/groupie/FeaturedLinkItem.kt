/*
 * Shows one featured link as a tappable Groupie row; binding sets the title text and routes a tap
 * to the callback with the title text, the url and no icon.
 */
package com.selsalix.motionvibe.ui.groupie

import android.view.View
import androidx.annotation.StringRes
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.databinding.ItemFeaturedLinkRedesignBinding
import com.xwray.groupie.viewbinding.BindableItem

class FeaturedLinkItem constructor(
    @StringRes val title: Int,
    val url: String,
    val onFeaturedLinkClicked: (title: String, url: String, iconRes: Int?) -> Unit
) : BindableItem<ItemFeaturedLinkRedesignBinding>() {

    override fun initializeViewBinding(view: View): ItemFeaturedLinkRedesignBinding {
        return ItemFeaturedLinkRedesignBinding.bind(view)
    }

    override fun bind(viewBinding: ItemFeaturedLinkRedesignBinding, position: Int) = with(viewBinding) {

        root.setOnClickListener {
            // The title passed to getString is still the Int property, because a local is not in
            // scope in its own initializer. The text is resolved only when the row is tapped.
            val title = root.context.getString(title)
            onFeaturedLinkClicked(title, url, null)
        }

        featuredLinkTitle.setText(title)
    }

    override fun getLayout(): Int = R.layout.item_featured_link_redesign
}
