/*
 * Shows one fitness professional's photo, loaded from a URL, and their name split onto lines.
 * Items count as the same by name alone. Their content is equal only if the image URL also
 * matches, so a changed photo counts as a content change.
 */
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
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is FitnessProDisplayableItem && other.name == name
    }

    override val viewType: ViewType get() = ViewType.FITNESS_PRO

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return other is FitnessProDisplayableItem && other.name == name && other.img == img
    }

    override fun bind(view: View) {
        view.findViewById<ShapeableImageView>(R.id.proImage).loadUrl(img)
        // If the name has a double space, only double spaces become line breaks; otherwise every
        // single space does. For example, "Ann Marie  Lee" becomes "Ann Marie\nLee", while "Ann
        // Lee" becomes "Ann\nLee".
        if (name.contains("  ")) {
            view.findViewById<TextView>(R.id.proName).text = name.replace("  ", "\n")
        } else {
            view.findViewById<TextView>(R.id.proName).text = name.replace(" ", "\n")
        }
    }
}
