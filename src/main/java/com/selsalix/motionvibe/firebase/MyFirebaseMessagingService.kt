/*
 * Turns incoming Firebase Cloud Messaging notifications into local notifications on the
 * "reminders" channel. onMessageReceived pulls title, body and an optional "link" data value and
 * passes them to sendNotification. sendNotification picks the tap target: the browser for links
 * matching a string-resource regex, otherwise LoginActivity with the link as an extra.
 * createBaseNotificationChannel must have run before notifications can show on Android 8 and
 * later.
 */
package com.selsalix.motionvibe.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selsalix.motionvibe.LoginActivity
import com.selsalix.motionvibe.R
import java.util.Date

class MyFirebaseMessagingService : FirebaseMessagingService() {

  /**
   * Called on notification received.
   *
   * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
   */

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    val message = remoteMessage.notification?.body
    val title = remoteMessage.notification?.title
    // The "link" key is the same literal as KEY_URL, which LoginActivity receives as its extra
    // name.
    val link = remoteMessage.data["link"]

    // A data-only message, even one carrying a link, shows nothing because both notification
    // fields are null.
    if (message != null || title != null) {
      sendNotification(this, message, title, link)
    }
  }

  companion object {
    private const val baseChannelId = "reminders"
    const val KEY_URL = "link"

    /**
     * Creating a channel that already exists is harmless, so calling this on every start is fine.
     */
    fun createBaseNotificationChannel(context: Context) {
      val channel = NotificationChannel(
        baseChannelId,
        "Reminders",
        NotificationManager.IMPORTANCE_DEFAULT
      )
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(channel)
    }

    fun sendNotification(context: Context, message: String?, title: String?, url: String?) {
      // The regex is matched anywhere in the url through contains, not against the whole string.
      val regexPattern = Regex(context.getString(R.string.virtualScheduleNotificationsInBrowserRegex))

      val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
      val notificationBuilder = NotificationCompat.Builder(context, baseChannelId)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setSound(defaultSoundUri)
        .apply {
          // Absent title or body is left unset instead of being set to null.
          title?.let { setContentTitle(it) }
          message?.apply {
            setContentText(this)
            setStyle(NotificationCompat.BigTextStyle().bigText(this))
          }
        }

      // Links matching the regex open in the browser, others are handed to the app
      val intent = url?.let {
        if (it.contains(regexPattern)) {
          Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(it)
          }
        } else {
          Intent(context, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(KEY_URL, url)
          }
        }
      } ?: Intent(context, LoginActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
      }

      val now = Date()
      // Seconds since epoch, wrapped to fit an Int: 1_700_000_000_123 ms gives 1_700_000_000,
      // already below Int.MAX_VALUE. Two messages in the same second share an id, so the second
      // replaces the first.
      val id = (now.time / 1000 % Int.MAX_VALUE).toInt()

      // The intent is immutable, so the receiving activity cannot change it. The id is the request
      // code, so each notification keeps its own link (a replacing one updates it).
      notificationBuilder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
      NotificationManagerCompat.from(context).notify(id, notificationBuilder.build())
    }
  }

}
