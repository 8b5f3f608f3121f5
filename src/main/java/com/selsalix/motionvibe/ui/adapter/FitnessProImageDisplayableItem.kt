/*
 * Binds a single instructor image by loading instructorImg as a URL into the instructorPic view.
 * Both comparison methods return false, so this item never matches another item or its content.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View

import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadUrl

class FitnessProImageDisplayableItem(
    private val instructorImg: String
) : DiffUtilDisplayableItem {
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override val viewType: ViewType get() = ViewType.FITNESS_PRO_IMAGE

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun bind(view: View) {
        view.findViewById<ShapeableImageView>(R.id.instructorPic).loadUrl(instructorImg)
    }
}
