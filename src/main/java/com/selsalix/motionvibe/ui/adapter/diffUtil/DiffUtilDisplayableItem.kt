/*
 * Contract for a row that binds itself to a view and compares itself with another row, so a list
 * diff can detect identity, content and partial changes.
 */
package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.View
import com.selsalix.motionvibe.ui.adapter.ViewType

interface DiffUtilDisplayableItem {
    fun bind(view: View)

    fun isSameItem(other: DiffUtilDisplayableItem): Boolean

    fun isSameContent(other: DiffUtilDisplayableItem): Boolean

    val viewType: ViewType

    /**
     * Returning null gives DiffUtil no payload for a changed row.
     */
    fun getChangePayload(newItem: DiffUtilDisplayableItem): Any? {
        return null
    }

    fun bindPartially(view: View, payload: List<Any>) {

    }


}
