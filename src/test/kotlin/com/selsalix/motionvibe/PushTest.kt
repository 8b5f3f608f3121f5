/*
 * Checks how incoming push messages become notifications. device.push delivers a title, link and
 * body. The tests read the posted notifications from the shadowed NotificationManager and the
 * intent each content PendingIntent was built from. The device is launched and logged in while the
 * test instance is built, so every test runs with member 5001 signed in.
 */
package com.selsalix.motionvibe

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.webkit.WebView
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val device = Device().launch()
        .logIn()
    /**
     * Both properties are getters, so the service and its shadow are looked up again on every
     * access.
     */
    private val manager get() = device.app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    private fun push(link: String?, title: String? = "Club news", body: String? = "Open to read") = device.push(title, link, body)

    /**
     * savedIntent is the Intent the notification's PendingIntent was created with, as recorded by
     * Robolectric.
     */
    private fun tapIntent(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    @Test
    fun pushLinkOpensInTheWebViewThroughLogin() {
        push("https://portal.example/news.aspx?id=7")
        val n = notifications.allNotifications.single()
        assertEquals("reminders", n.channelId)
        assertNotNull(manager.getNotificationChannel("reminders"))
        assertEquals("Club news", n.extras.getString(Notification.EXTRA_TITLE))
        // A tap first goes to LoginActivity, which with a stored login leads on to MainActivity.
        assertEquals(LoginActivity::class.java.name, tapIntent(n).component!!.className)
        device.tapNotification()
        assertTrue(device.activity is MainActivity)
        assertEquals("https://portal.example/news.aspx?id=7", shadowOf(device.find("webview") as WebView).lastLoadedUrl)
        // Once closed, the page stays closed when the app comes back to the front.
        device.back()
        // Pausing and resuming brings the app back to the front after the page was closed.
        device.controllers.last().pause().resume()
        device.settle()
        // Walks every view under the decor view; none of them may be a visible WebView.
        assertTrue(Device.all(device.activity.window.decorView).none { it is WebView && it.isShown })
    }

    @Test
    fun eachNotificationOpensItsOwnLinkAndVirtualLinksOpenTheBrowser() {
        push("https://portal.example/news.aspx?id=1")
        push("https://portal.example/news.aspx?id=2")
        push("https://portal.example/virtual-classes.aspx")
        // With no title and no body no notification is posted, hence three taps below.
        push("https://portal.example/news.aspx?id=3", title = null, body = null) // nothing to show
        // Sorting by post time makes the indices follow the push order.
        val taps = notifications.allNotifications.sortedBy { it.`when` }.map(::tapIntent)
        assertEquals(3, taps.size)
        assertEquals("https://portal.example/news.aspx?id=1", taps[0].getStringExtra("link"))
        assertEquals("https://portal.example/news.aspx?id=2", taps[1].getStringExtra("link"))
        // The virtual-classes link becomes a VIEW intent on the URL, not a link extra for the app.
        assertEquals(Intent.ACTION_VIEW, taps[2].action)
        assertEquals("https://portal.example/virtual-classes.aspx", taps[2].dataString)
    }

    @Test
    fun mainActivityStartSendsTheDeviceTokenToTheService() {
        // `.result` reads the Task's result directly, without waiting on it.
        val token = FirebaseMessaging.getInstance().token.result
        var stored: String? = null
        (device.app as BaseApp).appService.getUserInfoByAppUserId(5001).subscribe { stored = it.deviceToken }
        // The settle lets the subscription deliver before stored is compared with the token.
        device.settle()
        assertEquals(token, stored)
    }
}
