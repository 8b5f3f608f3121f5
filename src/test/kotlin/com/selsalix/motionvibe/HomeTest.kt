/*
 * Robolectric tests of MainActivity's bottom tabs, the home screen, the refresh of user counters
 * at login and the offline error dialog. Each test launches at the login form through Device and
 * logs in as jrivera. Tests read WebView URLs, texts, fragments and preferences to check the
 * results.
 */
package com.selsalix.motionvibe

import android.app.AlertDialog
import android.webkit.WebView
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment
import com.selsalix.motionvibe.ui.fragment.NotificationsFragment
import com.selsalix.motionvibe.utils.TimeOfDay
import com.selsalix.motionvibe.utils.getTimeOfDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity's tabs, the home screen, the refresh at start and the global error dialog. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val device = Device().launch()
    private val main get() = device.activity as MainActivity

    /**
     * The URL last loaded into the index-th visible view with this id.
     */
    private fun url(id: String, index: Int = 0) = shadowOf(device.find(id, index) as WebView).lastLoadedUrl

    /** The list lays out only what fits on the screen; the club card and the links are at its end. */
    private fun scrollToEnd() = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.homeRecyclerView)
        .let { it.scrollToPosition(it.adapter!!.itemCount - 1) }.let { device.settle() }

    /**
     * The fragment currently placed in mainContainer, which holds the selected tab.
     */
    private fun tab() = main.supportFragmentManager.findFragmentById(R.id.mainContainer)

    @Test
    fun bottomNavSwitchesTabsAndBackLeaves() {
        device.logIn()
        device.click("mainBottomNavActivity")
        assertEquals(Links.timeline(5001, 9891), url("webview"))
        device.click("mainBottomNavNotifications")
        assertTrue(tab() is NotificationsFragment)
        device.click("mainBottomNavAccount")
        assertTrue(device.has("Log out"))
        device.click("mainBottomNavHome")
        assertTrue(device.has("Jamie"))
        val activity = main
        device.back()
        // Back on the home tab finishes MainActivity instead of going to an earlier tab.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeShowsGreetingClubAndMenu() {
        device.logIn()
        // The greeting is chosen by the same getTimeOfDay the app uses, so the test passes at any
        // hour.
        val time = when (getTimeOfDay()) {
            TimeOfDay.Morning -> R.string.greeting_morning
            TimeOfDay.Afternoon -> R.string.greeting_afternoon
            TimeOfDay.Evening -> R.string.greeting_evening
        }
        assertTrue(device.has(device.app.getString(time) + "!"))
        for (text in listOf("Jamie", "Group Fitness", "Cycle")) assertTrue(text, device.has(text))
        // Without scrolling, the club card's rows are not laid out and has() would miss them.
        scrollToEnd()
        for (text in listOf("Northgate Fitness Club", "1200 Harbor Ave", "Fairview, CO 80210", "(303) 555-0141"))
            assertTrue(text, device.has(text))
        assertTrue(device.has("Club Hours"))
    }

    @Test
    fun vibeTabAndFeaturedLinkAndMoreLocations() {
        device.logIn()
        device.click("subNavVibe")
        assertEquals(Links.vibe(), url("subNavWebView"))
        device.click("featuredLinkButton")
        assertEquals(Links.vibeWithPros(5001, 9891), url("webview"))
        device.back()
        scrollToEnd()
        device.tapText(device.app.getString(R.string.home_link_findMoreLocations_title))
        assertTrue(main.supportFragmentManager.fragments.any { it is MoreLocationsFragment })
    }

    @Test
    fun userAndCountersRefreshAtStart() {
        device.logIn()
        val prefs = (device.app as BaseApp).observedPreferences
        // These counters come from the replacement's data after the refresh that follows login.
        assertEquals(41, prefs.totalCheckIns)
        assertEquals(120, prefs.rewardPoints)
    }

    @Test
    fun offlineShowsOneErrorDialogUntilOk() {
        device.logIn()
        // Offline, switching to notifications makes a request fail, and the error dialog appears.
        device.offline().click("mainBottomNavNotifications")
        val dialogs = device.dialogs()
        // Only one dialog is shown, although the failure may be reported more than once.
        assertEquals(1, dialogs.size)
        assertTrue(device.has("You are not connected to the internet. Please reconnect and refresh."))
        (dialogs[0] as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        device.settle()
        // OK clears alertBeingShown, so the next failure may show a dialog again.
        assertFalse(main.alertBeingShown)
        device.click("mainBottomNavHome")
        // Still offline, switching home raises a new dialog, and again only one.
        assertEquals(1, device.dialogs().size)
    }
}
