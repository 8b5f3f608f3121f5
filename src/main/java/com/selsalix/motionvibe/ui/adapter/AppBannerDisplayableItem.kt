/*
 * A closable banner row showing a title and description. It calls onClose when its close icon is
 * tapped.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class AppBannerDisplayableItem(
  val title: String,
  val description: String,
  val onClose: () -> Unit
): DiffUtilDisplayableItem{

  override val viewType: ViewType
    get() = ViewType.APP_BANNER

  override fun bind(view: View) {
    view.findViewById<TextView>(R.id.appBannerTitle).text = title
    view.findViewById<TextView>(R.id.appBannerDescription).text = description
    view.findViewById<ImageView>(R.id.appBannerClose).setOnClickListener {
      // Removing the banner is left to the caller; bind only forwards the tap.
      onClose()
    }

  }

  /**
   * Both checks return false, so any list update rebinds the banner.
   */
  override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = false

  override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = false
}
