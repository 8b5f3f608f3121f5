/*
 * Runnable that advances the promotions carousel by one item and then reposts itself on
 * item.promotionsHandler after scrollingDelay. This forms a loop that stops only when its
 * callbacks are removed from that handler.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.R

class PromotionsAutoScrollRunnable internal constructor(
    private val promotionsLayoutManager: LinearLayoutManager?,
    private val container: View,
    private val item: HomeHeaderDisplayableItem,
    private val scrollingDelay: Long,
) : Runnable {
    override fun run() {
        val firstVisiblePosition = promotionsLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val itemCount =
            container.findViewById<RecyclerView>(R.id.recyclerPromotions)?.adapter?.itemCount
                ?: 0
        var nextPosition = firstVisiblePosition + 1
        // Wraps at the end. For example, with 5 items and first visible 4, next is 5, so it resets
        // to 0. With no adapter, itemCount is 0 and next is always 0.
        if (itemCount <= nextPosition) {
            nextPosition = 0
        }
        container.findViewById<RecyclerView>(R.id.recyclerPromotions)
            ?.smoothScrollToPosition(nextPosition)
        item.promotionsHandler.postDelayed(this, scrollingDelay)
    }
}
