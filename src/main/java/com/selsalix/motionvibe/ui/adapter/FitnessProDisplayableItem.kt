package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadUrl

class FitnessProDisplayableItem(
    val img: String,
    val name: String
) : DiffUtilDisplayableItem {
    /**
     * Always true: any item matches any other with equal content, so an update never rebinds this
     * row.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return true
    }

    override val viewType: ViewType get() = ViewType.FITNESS_PRO

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return true
    }

    override fun bind(view: View) {
        view.findViewById<ShapeableImageView>(R.id.proImage).loadUrl(img)
        // A double space is the only split point when present. "A  B C" becomes "A\nB C".
        // Otherwise every single space breaks: "A B C" becomes "A\nB\nC".
        if (name.contains("  ")) {
            view.findViewById<TextView>(R.id.proName).text = name.replace("  ", "\n")
        } else {
            view.findViewById<TextView>(R.id.proName).text = name.replace(" ", "\n")
        }
    }
}
