/*
 * Diff-aware list item for one notification card. bind fills the header, label, subject,
 * HTML-rendered message and timestamp views, then lets notificationType choose how the review
 * button and the card image are set. Diffing checks only the class for identity and compares every
 * data field for content.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadCircularImage

class NotificationsCardDisplayableItem(
    val messageHeader: String? = null,
    val messageLabel: String? = null,
    val messageSubject: String? = null,
    val profileImg: String? = null,
    val messageText: String? = null,
    val timeStamp: String? = null,
    val notificationType: NotificationType?,
    val scheduleId:Int?,
    val onLinkClick: () -> Unit = {}

    ) : DiffUtilDisplayableItem {

    // Selects which branch of the when in bind runs; a null type skips all three.
    enum class NotificationType {
        Announcement, ClassReview, RoosterMessage
    }

    override val viewType: ViewType
        get() = ViewType.NOTIFICATION_CARD

    // Only the class is checked, so any two notification cards count as the same item and
    // isSameContent decides whether a rebind happens.
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = other is NotificationsCardDisplayableItem

    // Compares every constructor field except onLinkClick, so a changed click handler alone does
    // not count as a content change.
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = isSameItem(other) && other is NotificationsCardDisplayableItem
            && other.messageHeader == messageHeader && other.messageLabel == messageLabel && other.messageSubject == messageSubject
            && other.profileImg == profileImg && other.messageText == messageText && other.timeStamp == timeStamp
            && other.notificationType == notificationType && other.scheduleId == scheduleId

    override fun bind(view: View) {
        val notificationMsg = view.findViewById<TextView>(R.id.notificationMessageText)
        // messageText is parsed as HTML in legacy mode; a null message becomes empty text rather
        // than failing.
        notificationMsg.text = HtmlCompat.fromHtml(messageText ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        view.findViewById<TextView>(R.id.notificationHeader).text = messageHeader
        view.findViewById<TextView>(R.id.notificationLabel).text = messageLabel
        view.findViewById<TextView>(R.id.notificationMessageSubject).text = messageSubject
        view.findViewById<TextView>(R.id.notificationMessageText).text = HtmlCompat.fromHtml(messageText?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        view.findViewById<TextView>(R.id.notificationTimeStamp).text = timeStamp

        // Each branch sets the review button's visibility itself, so a recycled view gets the
        // state for the current type.
        when (notificationType) {
            // Announcement hides the review button and shows the fixed announcement drawable,
            // ignoring profileImg.
            NotificationType.Announcement -> {
                view.findViewById<Button>(R.id.notificationCardReviewBtn).visibility = View.GONE
                view.findViewById<ShapeableImageView>(R.id.notificationCardImage)
                    .setImageDrawable(
                        ContextCompat.getDrawable(view.context, R.drawable.ic_announcement)
                    )
            }
            // ClassReview shows the button and wires its click to onLinkClick; the card image is
            // not touched in this branch.
            NotificationType.ClassReview -> {
                view.findViewById<Button>(R.id.notificationCardReviewBtn).apply {
                    visibility = View.VISIBLE
                    // onLinkClick defaults to a no-op, so the button does nothing unless a handler
                    // was passed.
                    setOnClickListener {
                        onLinkClick()
                    }
                }
            }
            // RoosterMessage hides the button and loads profileImg as a circular image only when
            // it is non-null; otherwise the image view keeps what it already held.
            NotificationType.RoosterMessage -> {
                view.findViewById<Button>(R.id.notificationCardReviewBtn).visibility = View.GONE
                profileImg?.let {
                    view.findViewById<ShapeableImageView>(R.id.notificationCardImage).loadCircularImage(
                        it
                    )
                }
            }
            // With no type, only the text fields are bound, and the button and image are left as
            // they were.
            null -> {}
        }
    }
}
