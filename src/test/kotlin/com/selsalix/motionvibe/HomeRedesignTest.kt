/*
 * Robolectric tests of the redesigned home screen on a tall, wide configuration, so that more of
 * the list is laid out. Each test logs in as jrivera and places HomeRedesignFragment on
 * MainActivity directly. The tests check the activity cards, check-in and unregistering.
 */
package com.selsalix.motionvibe

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selsalix.motionvibe.ui.fragment.HomeRedesignFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h3000dp")
class HomeRedesignTest {
    /**
     * The fragment is shown through navigateToFragment after login, not reached through the app's
     * own navigation.
     */
    private val device = Device().launch()
        .logIn()
        .also { (it.activity as MainActivity).navigateToFragment(HomeRedesignFragment()); it.settle() }

    /**
     * Advances the main looper's clock by the given seconds, then settles the device.
     */
    private fun elapse(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)).also { device.settle() }

    /**
     * Counts the cards through the RecyclerView that ViewPager2 holds as its first child.
     */
    private fun cards() = ((device.find("homeActivities") as ViewPager2).getChildAt(0) as RecyclerView).adapter!!.itemCount

    @Test
    fun redesignedHomeShowsClubTilesActivitiesAndLinks() {
        listOf("Jamie", "Northgate Fitness Club", "Group Fitness", "Cycle", "Today's activities (3)", "Express Circuit")
            .forEach { assertTrue(it, device.has(it)) }
        assertEquals(3, cards())
        device.click("checkinButton")
        elapse(1)
        assertTrue(device.find("checkInNotice").isShown)
        (device.find("featuredLinkTitle").parent as View).performClick()
        device.settle()
        assertTrue(shadowOf(device.find("webview") as WebView).lastLoadedUrl!!.startsWith("https://portal.example/FindPros.aspx?n=989"))
    }

    @Test
    fun unregisteringUpdatesCountAndList() {
        device.click("activityUnregister")
        assertTrue(device.has("Today's activities (2)"))
        // Four seconds later, the count and the card list both still show 2.
        elapse(4)
        assertEquals(2, cards())
        assertTrue(device.has("Today's activities (2)"))
    }
}
