/*
 * Adds a blank vertical gap of a given height in dp to a Groupie list. On each bind it converts
 * the space to pixels and sets it as the root view's height.
 */
package com.selsalix.motionvibe.ui.groupie

import android.util.TypedValue
import android.view.View
import androidx.core.view.updateLayoutParams
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.databinding.ItemSpacerRedesignBinding
import com.xwray.groupie.viewbinding.BindableItem

class SpacerItem(val space: Float) : BindableItem<ItemSpacerRedesignBinding>() {
    override fun initializeViewBinding(view: View) = ItemSpacerRedesignBinding.bind(view)

    override fun bind(viewBinding: ItemSpacerRedesignBinding, position: Int) {
        // Truncated to whole pixels; space 8 at density 1.5 gives 12 px, and 0 collapses the gap.
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, space, viewBinding.root.resources.displayMetrics
        ).toInt()
        viewBinding.root.updateLayoutParams { this.height = height }
    }

    override fun getLayout() = R.layout.item_spacer_redesign
}
