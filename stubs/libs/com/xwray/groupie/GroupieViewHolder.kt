// Stand-in/replacement for Groupie (com.xwray:groupie, not served by any registry): the view holder of a GroupieAdapter row.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The item last bound to this holder, or null while it is unbound. */
    var item: Item<*>? = null
        internal set
}
