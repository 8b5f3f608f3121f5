package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ProgressDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ViewType

/**
 * Shows DiffUtilDisplayableItems, each row inflated from its item's ViewType layout, and reads as
 * the list of items it shows. updateItems keeps the given list itself, so a caller may change that
 * list afterwards and then call a notify method for the change.
 */
class DelegateAdapter : RecyclerView.Adapter<DelegateAdapter.ItemViewHolder>(),
    List<DiffUtilDisplayableItem>, ProgressInterface {

    /**
     * Starts empty, so the first updateItems dispatches only insertions.
     */
    private var items: List<DiffUtilDisplayableItem> = emptyList()

    /**
     * The row shown by show() and removed by hide().
     */
    private val progressItem = ProgressDisplayableItem()

    /**
     * The old and new lists are compared with DisplayableItemDiffCallback, and only the changes
     * are dispatched.
     */
    fun updateItems(newItems: List<DiffUtilDisplayableItem>) {
        // The diff needs the old list, so it is computed before items is replaced. It is
        // dispatched afterwards, so the counts the adapter reports are already the new ones.
        val diff = DiffUtil.calculateDiff(DisplayableItemDiffCallback(items, newItems))
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    // The progress row is appended after the current rows. Both calls do nothing when the row is
    // already in the wanted state, so the caller's list is only replaced on a real change.
    override fun show() {
        if (progressItem !in items) updateItems(items + progressItem)
    }

    override fun hide() {
        // Minus removes only the first element equal to progressItem.
        if (progressItem in items) updateItems(items - progressItem)
    }

    override fun getItemCount() = items.size

    /**
     * The ordinal serves as the view type and is mapped back through ViewType.values() in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(ViewType.values()[viewType].layoutId, parent, false)
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
        items[position].bind(holder.itemView)

    /**
     * A notify with a payload rebinds only part of the row, through the item's bindPartially.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, which is what RecyclerView passes for a plain
        // notify.
        if (payloads.isEmpty()) items[position].bind(holder.itemView)
        else items[position].bindPartially(holder.itemView, payloads)
    }

    // List<DiffUtilDisplayableItem>, always read from the current items
    override val size get() = items.size
    /**
     * These delegate to whatever list updateItems stored last, so they reflect changes the caller
     * makes to it.
     */
    override fun contains(element: DiffUtilDisplayableItem) = items.contains(element)
    override fun containsAll(elements: Collection<DiffUtilDisplayableItem>) = items.containsAll(elements)
    override fun get(index: Int) = items[index]
    override fun indexOf(element: DiffUtilDisplayableItem) = items.indexOf(element)
    override fun isEmpty() = items.isEmpty()
    override fun iterator() = items.iterator()
    override fun lastIndexOf(element: DiffUtilDisplayableItem) = items.lastIndexOf(element)
    override fun listIterator() = items.listIterator()
    override fun listIterator(index: Int) = items.listIterator(index)
    override fun subList(fromIndex: Int, toIndex: Int) = items.subList(fromIndex, toIndex)

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
