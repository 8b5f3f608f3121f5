/*
 * Diff-aware list item that renders one text divider in a notifications list. Its DividerType
 * supplies both the string resource shown and the value passed through px as the first setupMargin
 * argument. Identity and content are both judged by divider type alone.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.px
import com.selsalix.motionvibe.utils.setupMargin

class NotificationDividerTextDisplayableItem(
    private val dividerType: DividerType
) : DiffUtilDisplayableItem {

    /**
     * margin is a raw number that bind converts with the px extension. For example, ThisWeek
     * passes 16.px and LastWeek passes 8.px.
     */
    enum class DividerType(@StringRes val title: Int, val margin: Int) {
        ThisWeek(R.string.notifications_thisWeek, 16),
        LastWeek(R.string.notifications_lastWeek, 8)
    }

    override val viewType: ViewType
        get() = ViewType.NOTIFICATION_DIVIDER_TEXT

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean =
        other is NotificationDividerTextDisplayableItem && other.dividerType == dividerType

    /**
     * Content equals identity because dividerType is the item's only state, so two dividers of the
     * same type never cause a rebind.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = isSameItem(other)

    override fun bind(view: View) {
        val labelNotification = view.findViewById<TextView>(R.id.notificationDividerText)
        labelNotification.text = labelNotification.context.getString(dividerType.title)
        labelNotification.setupMargin(
            dividerType.margin.px.toInt(),
            4.px.toInt(),
            0,
            4.px.toInt()
        )
    }
}
