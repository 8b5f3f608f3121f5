/*
 * A tappable list row that shows a title and reports the title, link and account flag to a
 * callback from the caller.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class AccountLinkDisplayableItem(
  val title: String,
  var link: String,
  var isAccount: Boolean = false,
  private val onLinkClicked: (String, String, Boolean) -> Unit
): DiffUtilDisplayableItem {

  override val viewType: ViewType
    get() = ViewType.ACCOUNT_LINK

  override fun bind(view: View) {
    view.findViewById<TextView>(R.id.accountLink_itemTitle).text = title
    view.findViewById<ConstraintLayout>(R.id.accountLink).setOnClickListener {
      // link and isAccount are read when the tap happens, so changes made after bind are used.
      onLinkClicked(title, link, isAccount)
    }
  }

  /**
   * Both checks return false, so the diff treats every instance as a new, changed item.
   */
  override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = false

  override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = false
}
