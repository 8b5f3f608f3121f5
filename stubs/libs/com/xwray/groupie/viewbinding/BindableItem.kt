// Stand-in/replacement for Groupie's viewbinding module (com.xwray:groupie-viewbinding, not served by any registry): an Item bound through a ViewBinding.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** Holder that keeps the binding made once per row view. */
class BindingViewHolder<T : ViewBinding>(val binding: T, itemView: View = binding.root) : GroupieViewHolder(itemView)

abstract class BindableItem<T : ViewBinding> : Item<BindingViewHolder<T>>() {
    abstract fun initializeViewBinding(view: View): T

    abstract fun bind(viewBinding: T, position: Int)

    override fun createViewHolder(itemView: View): BindingViewHolder<T> =
        BindingViewHolder(initializeViewBinding(itemView), itemView)

    override fun bind(viewHolder: BindingViewHolder<T>, position: Int) = bind(viewHolder.binding, position)
}
