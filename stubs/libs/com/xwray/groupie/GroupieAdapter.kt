// Stand-in/replacement for Groupie (com.xwray:groupie, not served by any registry): a RecyclerView adapter over a flat list of Items.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class GroupieAdapter : RecyclerView.Adapter<GroupieViewHolder>() {
    private val items = ArrayList<Item<*>>()
    private var lastTypedItem: Item<*>? = null

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): Item<*> = items[position]

    /** Position of this very item, or -1. */
    fun getAdapterPosition(item: Item<*>): Int = items.indexOfFirst { it === item }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        lastTypedItem = item
        return item.getLayout()
    }

    override fun getItemId(position: Int): Long = items[position].getId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupieViewHolder {
        val item = lastTypedItem?.takeIf { it.getLayout() == viewType }
            ?: items.first { it.getLayout() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return item.createViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupieViewHolder, position: Int) {
        val item = items[position]
        holder.item?.takeIf { it !== item }?.unbindAny(holder)
        holder.item = item
        item.bindAny(holder, position)
    }

    override fun onBindViewHolder(holder: GroupieViewHolder, position: Int, payloads: MutableList<Any>) =
        onBindViewHolder(holder, position)

    override fun onViewRecycled(holder: GroupieViewHolder) {
        holder.item?.unbindAny(holder)
        holder.item = null
    }

    fun add(item: Item<*>) = add(items.size, item)

    fun add(position: Int, item: Item<*>) {
        items.add(position, item)
        item.groupieAdapter = this
        notifyItemInserted(position)
    }

    fun addAll(newItems: Collection<Item<*>>) {
        if (newItems.isEmpty()) return
        val start = items.size
        items.addAll(newItems)
        newItems.forEach { it.groupieAdapter = this }
        notifyItemRangeInserted(start, newItems.size)
    }

    fun remove(item: Item<*>) {
        val position = getAdapterPosition(item)
        if (position < 0) return
        items.removeAt(position)
        detach(item)
        notifyItemRemoved(position)
    }

    fun clear() {
        val count = items.size
        if (count == 0) return
        items.forEach(::detach)
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    /** Replaces the list, animating the difference found by isSameAs / hasSameContentAs. */
    fun update(newItems: Collection<Item<*>>) {
        val old = ArrayList(items)
        val new = ArrayList(newItems)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldPos: Int, newPos: Int) = new[newPos].isSameAs(old[oldPos])
            override fun areContentsTheSame(oldPos: Int, newPos: Int) =
                new[newPos].hasSameContentAs(old[oldPos])
        })
        old.forEach(::detach)
        items.clear()
        items.addAll(new)
        new.forEach { it.groupieAdapter = this }
        diff.dispatchUpdatesTo(this)
    }

    internal fun itemChanged(item: Item<*>) {
        val position = getAdapterPosition(item)
        // A payload lets RecyclerView re-bind the same holder in place.
        if (position >= 0) notifyItemChanged(position, CHANGED)
    }

    private fun detach(item: Item<*>) {
        if (item.groupieAdapter === this) item.groupieAdapter = null
    }

    private companion object {
        val CHANGED = Any()
    }
}
