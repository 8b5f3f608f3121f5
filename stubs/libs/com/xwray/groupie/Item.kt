// Stand-in/replacement for Groupie (com.xwray:groupie, not served by any registry): one row of a GroupieAdapter.
package com.xwray.groupie

import android.view.View
import java.util.concurrent.atomic.AtomicLong

abstract class Item<VH : GroupieViewHolder> {
    private val autoId = nextAutoId.getAndDecrement()

    /** The adapter that currently holds this item; notifyChanged() re-binds it there. */
    internal var groupieAdapter: GroupieAdapter? = null

    /** The layout resource, also used as the view type. */
    abstract fun getLayout(): Int

    abstract fun createViewHolder(itemView: View): VH

    abstract fun bind(viewHolder: VH, position: Int)

    open fun unbind(viewHolder: VH) {}

    /** Unique per instance unless overridden. */
    open fun getId(): Long = autoId

    open fun isSameAs(other: Item<*>): Boolean =
        getLayout() == other.getLayout() && getId() == other.getId()

    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    /** Re-binds this item's row in its adapter (no-op while it is in none). */
    fun notifyChanged() {
        groupieAdapter?.itemChanged(this)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bindAny(holder: GroupieViewHolder, position: Int) = bind(holder as VH, position)

    @Suppress("UNCHECKED_CAST")
    internal fun unbindAny(holder: GroupieViewHolder) = unbind(holder as VH)

    private companion object {
        val nextAutoId = AtomicLong(-1)
    }
}
