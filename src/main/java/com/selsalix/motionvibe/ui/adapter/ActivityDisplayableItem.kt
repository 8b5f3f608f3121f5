/*
 * A list row for one registered schedule item. It shows time, name, image and instructor, and
 * hands the item back through a callback when the unregister button is pressed.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadUrl

class ActivityDisplayableItem(
  val activity: ScheduleItem,
  private val onUnregisterClick: (ScheduleItem) -> Unit
  ): DiffUtilDisplayableItem {

  override val viewType: ViewType
    get() = ViewType.YOUR_ACTIVITY

  override fun bind(view: View) {
    view.findViewById<TextView>(R.id.activityTime).text = activity.localTime
    view.findViewById<TextView>(R.id.activityName).text = activity.eventName
    // loadUrl fills the image from the item's large live image field.
    view.findViewById<ImageView>(R.id.activityImage).loadUrl(activity.eventImageFileLargeLive)
    view.findViewById<TextView>(R.id.activityTrainer).text = activity.instructorName

    view.findViewById<Button>(R.id.activityUnregister).setOnClickListener {
      // The whole ScheduleItem is passed, so the caller decides how to unregister it.
      onUnregisterClick(activity)
    }

  }

  /**
   * Always false, so the diff rebinds this row on every list update.
   */
  override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = false

  override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = false
}
