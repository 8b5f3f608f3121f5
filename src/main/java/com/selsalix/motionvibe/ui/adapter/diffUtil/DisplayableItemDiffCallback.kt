/*
 * Lets DiffUtil compare two lists of displayable items. Each identity, content and payload
 * question goes to the old item, which is compared with the item at the new position.
 */
package com.selsalix.motionvibe.ui.adapter.diffUtil

import androidx.recyclerview.widget.DiffUtil

class DisplayableItemDiffCallback(
    val oldList: List<DiffUtilDisplayableItem>,
    val newList: List<DiffUtilDisplayableItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].isSameItem(newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].isSameContent(newList[newItemPosition])

    /**
     * DiffUtil asks for a payload only for pairs that are the same item with different content.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].getChangePayload(newList[newItemPosition])

}
