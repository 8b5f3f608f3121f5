/*
 * Shows a section title in a Groupie list with a configurable bottom margin in dp, 24 by default.
 * Each bind replaces only the root's bottom margin and then sets the title text.
 */
package com.selsalix.motionvibe.ui.groupie

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.databinding.ItemTextHeaderRedesignBinding
import com.xwray.groupie.viewbinding.BindableItem

class TextHeaderItem(
    var title: String,
    val bottomMargin: Float = 24f
) : BindableItem<ItemTextHeaderRedesignBinding>() {

    override fun initializeViewBinding(view: View) = ItemTextHeaderRedesignBinding.bind(view)

    override fun bind(viewBinding: ItemTextHeaderRedesignBinding, position: Int) {
        viewBinding.root.run {
            // The cast requires the parent to give the root MarginLayoutParams; left, top and
            // right margins are kept as they are.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, bottomMargin, viewBinding.root.resources.displayMetrics
                ).toInt()
            )
            // Assigning the params back makes the view apply the new margin; at density 2 the
            // default 24dp becomes 48 px.
            setLayoutParams(layoutParams)

        }
        // title is read only here, so a changed title shows on the next bind.
        viewBinding.homeTextHeader.text = title
    }

    override fun getLayout() = R.layout.item_text_header_redesign

}
