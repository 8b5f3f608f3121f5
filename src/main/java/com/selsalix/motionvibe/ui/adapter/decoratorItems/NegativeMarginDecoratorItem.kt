package com.selsalix.motionvibe.ui.adapter.decoratorItems

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.utils.getPx

/**
 * Makes the round instructor pictures of a horizontal list overlap: every picture but the first
 * is pulled 12dp to the left, over the one before it.
 */
class NegativeMarginDecoratorItem : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A removed view reports position -1 (NO_POSITION), so, like position 0, it gets no
        // offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = -getPx(12).toInt()
        }
    }
}
