/*
 * A loading-spinner row that tints itemProgress with a color resource id, colorPrimary by default.
 * A null color keeps the layout's own tint. Both diff checks return false.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import kotlinx.android.synthetic.main.item_progress.view.*

class ProgressDisplayableItem(val color: Int? = R.color.colorPrimary) : DiffUtilDisplayableItem {
    override fun isSameItem(other: DiffUtilDisplayableItem) = false
    override fun isSameContent(other: DiffUtilDisplayableItem) = false
    override val viewType get() = ViewType.PROGRESS
    override fun bind(view: View) {
        color?.let {
            // The resource id is resolved to a color int through the view's context.
            view.itemProgress.setProgressColor(ContextCompat.getColor(view.context, it))
        }
    }
}
