/*
 * Covers the notifications tab and the class reviews started from it. rows() reads the
 * DelegateAdapter directly: each card becomes its subject and every other item becomes "--".
 * Divider placement and any doubling therefore show up in one list that is compared with expected.
 * Tests change state through the UI, the app's appService or a raw HTTP POST to the club service.
 * They then reload through pull-to-refresh, tab switches or the activity lifecycle and check the
 * rows again.
 */
package com.selsalix.motionvibe

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import clubservice.ClubService
import com.selsalix.motionvibe.ui.adapter.NotificationsCardDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h3000dp")
class NotificationsTest {
    private val device = Device().launch()

    /** The rows of the list: each card's subject, "--" for a divider. */
    private fun rows() = ((device.activity.findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)).adapter as DelegateAdapter)
        .map { (it as? NotificationsCardDisplayableItem)?.messageSubject ?: "--" }

    private fun pullToRefresh() {
        // SwipeRefreshLayout offers no public way to fire its listener. The private mListener
        // field is therefore read by reflection and called, which ties this helper to that field
        // name in the androidx class.
        val swipe = device.find("refreshSwipe") as SwipeRefreshLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        device.settle()
    }

    /**
     * Moves main-looper time forward by the given seconds and then settles, for UI steps that run
     * after a delay.
     */
    private fun elapse(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)).also { device.settle() }

    /**
     * Two dividers split the groups, with four cards for this week and one for last week.
     */
    private val expected = listOf("--", "New bikes", "Bring a towel", "Rate Morning HIIT", "Holiday hours", "--", "Lockers")

    @Test
    fun notificationsSplitIntoThisWeekAndLastWeekAndReloadWithoutDoubling() {
        device.logIn().click("mainBottomNavNotifications")
        assertEquals(expected, rows())
        assertTrue(device.has("This week") && device.has("Last week") && device.has("Lockers"))
        pullToRefresh()
        // A refresh, and likewise leaving and re-entering the tab, must give the same seven rows
        // again, not a doubled list.
        assertEquals(expected, rows())
        device.click("mainBottomNavHome").click("mainBottomNavNotifications")
        assertEquals(expected, rows())
    }

    @Test
    fun memberWithoutNotificationsSeesEmptyState() {
        // Taylor has no user name yet; the service's own sign-up call gives him one.
        (URL(System.getProperty("club.api.url") + "appuserservice.asmx/AppUserUpdateNewMember").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            // The form fields go in the POST body; the service's base URL comes from the
            // club.api.url system property.
            outputStream.write("AppUserID=5003&LastName=Okafor&UserName=tokafor&Password=pw123&NetworkID=989&MemberID=98900031".toByteArray())
            // Reading the response sends the request; the body must contain "Success" before the
            // new login is tried.
            assertTrue(String(inputStream.readBytes()).contains("Success"))
        }
        device.logIn("tokafor", "pw123").click("mainBottomNavNotifications")
        assertTrue(device.find("notificationFragmentNoNotificationsText").isShown)
        assertFalse(device.activity.findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView).isShown)
    }

    @Test
    fun reviewFromNotificationStoresRatingAndComment() {
        device.logIn().click("mainBottomNavNotifications").click("notificationCardReviewBtn")
        // The pattern "EEEE, MMMM d" gives the weekday name, month name and day of month in US
        // English. 86400000 ms is one day, so the date is yesterday's.
        val yesterday = SimpleDateFormat("EEEE, MMMM d", Locale.US).format(Date(System.currentTimeMillis() - 86400000))
        listOf(yesterday, "Morning HIIT", "At NORTHGATE FITNESS CLUB", "Lena Brooks").forEach { assertTrue(it, device.has(it)) }
        device.click("reviewActivityDone")
        // Submitting without any star is refused with a toast.
        assertEquals("Please select a rating", device.toast())
        device.click("reviewActivityStar4").click("reviewActivityCommentBtn").type("reviewActivityCommentInput", "Great pace").click("reviewActivityDone")
        // Two seconds of looper time let the success layout appear.
        elapse(2)
        assertTrue(device.find("reviewActivitySuccessLayout").isShown)
        device.click("reviewActivitySuccessClose")
        pullToRefresh()
        // The reviewed class's card is gone after the refresh. `List - element` removes only the
        // first equal item, and expected holds "Rate Morning HIIT" once.
        assertEquals(expected - "Rate Morning HIIT", rows())
        elapse(1)
        assertFalse(device.has("Rate Morning HIIT"))
        assertTrue(device.has("Holiday hours"))
    }

    @Test
    fun listIsFetchedAgainWhenTheAppComesBack() {
        device.logIn().click("mainBottomNavNotifications")
        val controller = device.controllers.last()
        // Pause and stop put the activity in the background before the review is sent through
        // appService.
        controller.pause().stop()
        // Meanwhile the class is reviewed elsewhere, so its card goes.
        val review = (device.activity.findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView).adapter as DelegateAdapter)
            .filterIsInstance<NotificationsCardDisplayableItem>().first { it.messageSubject == "Rate Morning HIIT" }
        (device.app as BaseApp).appService.getEventReviewInsert(review.scheduleId!!, 5, "").subscribe()
        // restart and resume must fetch the list again, or the reviewed card would still be in the
        // rows.
        controller.restart().resume()
        device.settle()
        assertEquals(expected - "Rate Morning HIIT", rows())
    }

    @Test
    fun reviewKeepsItsClassWhenTheScreenIsRecreated() {
        device.logIn().click("mainBottomNavNotifications").click("notificationCardReviewBtn")
        val controller = device.controllers.last()
        controller.recreate()
        // recreate yields a new activity instance, so Device's last activity is replaced with it
        // for the lookups that follow.
        device.activities[device.activities.lastIndex] = controller.get()
        device.settle()
        listOf("Morning HIIT", "At NORTHGATE FITNESS CLUB", "Lena Brooks").forEach { assertTrue(it, device.has(it)) }
    }

    @Test
    fun notificationsSentJustNowAreListed() {
        device.logIn("pnatarajan", "Vibe-4-ever").click("mainBottomNavNotifications")
        // This member only has cards from this week, so the list ends with a divider and no cards
        // after it.
        assertEquals(listOf("--", "Class moved", "Pool closed", "Welcome", "--"), rows())
        assertTrue(device.activity.findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView).isShown)
    }

    @Test
    fun reviewThatCannotBeSentShowsErrorAndNoSuccess() {
        device.logIn().click("mainBottomNavNotifications").click("notificationCardReviewBtn").click("reviewActivityStar2")
        // The service is stopped after the rating is picked, so only the submit runs without it.
        ClubService.stop()
        device.click("reviewActivityDone")
        elapse(2)
        assertEquals(device.app.getString(R.string.error_somethingWentWrong), device.toast())
        // The success layout must stay hidden after the failed submit.
        assertFalse(device.activity.findViewById<android.view.View>(R.id.reviewActivitySuccessLayout).isShown)
    }
}
