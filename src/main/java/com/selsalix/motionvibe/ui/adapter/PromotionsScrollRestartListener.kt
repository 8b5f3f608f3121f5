/*
 * Scroll listener that restarts the promotions auto-scroll. When the first visible position equals
 * the layout manager's item count, it cancels the pending runnable. After 2000 ms on a fresh
 * main-thread Handler, it clears item.promotionsHandler and reposts the runnable with another 2000
 * ms delay.
 */
package com.selsalix.motionvibe.ui.adapter

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PromotionsScrollRestartListener internal constructor(
    private val promotionsLayoutManager: LinearLayoutManager?,
    private val item: HomeHeaderDisplayableItem,
    private val scrollingRunnable: PromotionsAutoScrollRunnable,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val firstVisiblePosition = promotionsLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val itemCount = promotionsLayoutManager?.itemCount ?: 0
        if (promotionsLayoutManager != null && firstVisiblePosition == itemCount) {
            item.promotionsHandler.removeCallbacks(scrollingRunnable)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // Passing null removes every callback and message, so only this one posting of the
                // runnable is pending. That gives 4000 ms in total from the scroll event to the
                // next auto-scroll.
                item.promotionsHandler.removeCallbacksAndMessages(null)
                item.promotionsHandler.postDelayed(scrollingRunnable, 2000)
            }, 2000)
        }
    }
}
