/*
 * Each test here drives the club-location screens under Robolectric, starting from a fresh Device
 * and a logged-in home screen. A test reaches its screen in one of two ways: by tapping through
 * the home list, or by passing a fragment straight to MainActivity's navigation. It then checks
 * the visible texts, the views shown and the intents that taps recorded. The init block runs while
 * the test instance is built, before any launch. It registers an activity that answers geo VIEW
 * intents and fixes the position that distances are measured from. fragments() and info() pick the
 * newest matching fragment, so they only work after a navigation and a settle.
 */
package com.selsalix.motionvibe

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.HomeRedesignFragment
import com.selsalix.motionvibe.ui.fragment.LocationInfoFragment
import com.selsalix.motionvibe.ui.fragment.LocationInfoRedesignFragment
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The network's clubs and a club's information, from the home screen (J21, J23, J31). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // a tall phone: the whole club list fits
class LocationsTest {
    /**
     * JUnit builds a new LocationsTest for every test method, so the position and permission set
     * in init apply to one test only.
     */
    private val device = Device()

    init {
        // A maps app is installed, so directions can open.
        val maps = ComponentName("com.example.maps", "com.example.maps.Map")
        // The activity is registered first and then given its filter. An implicit intent sent
        // through startActivity only matches a filter that also lists CATEGORY_DEFAULT, so the
        // category is needed as well as the geo scheme.
        shadowOf(device.app.packageManager).run {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT) })
        }
        // Distance texts are measured from this point. For example, Lakeshore at 39.7392,-104.9903
        // must show a figure that starts with "4.".
        device.setLocation(39.678, -104.961)
        device.grantLocation()
    }

    private fun home() = device.launch().logIn()

    /**
     * The cast throws ClassCastException if the top activity is not a FragmentActivity.
     */
    private fun fragments() = (device.activity as FragmentActivity).supportFragmentManager.fragments

    /**
     * Logs in, scrolls the home list to its last row so the link button has a bound view, and
     * opens the list. It returns the root view of the newest MoreLocationsFragment. The `!!` on
     * the adapter fails the test early if the home list has no adapter yet.
     */
    private fun moreLocations(): View {
        home()
        // The entry is at the end of the home list: scroll down to it.
        device.activity.findViewById<RecyclerView>(R.id.homeRecyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
        device.settle().click("findMoreLocationsLinkButton")
        // Lets the list's next frame (its layout after the answer) run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The second settle runs after the 500 ms idle, so work posted during that idle is done
        // before the fragment is looked up.
        device.settle()
        // `last {}` throws NoSuchElementException if the fragment was never added, and
        // `requireView` throws if it has no view.
        return fragments().last { it is MoreLocationsFragment }.requireView()
    }

    @Test
    fun moreLocationsListsClubsCallsMapsAndChangesHomeClub() {
        val list = moreLocations()
        // The filter keeps names that end in "club", ignoring case, which also catches the "Home
        // club" header, plus the "More locations" header. The resulting order places Northgate
        // under Home club and Lakeshore under More locations.
        assertEquals(listOf("Home club", "Northgate Fitness Club", "More locations", "Lakeshore Fitness Club"),
            Device.texts(list).filter { it.endsWith("club", true) || it == "More locations" })

        // Index 1 is the second view with this id, the Lakeshore row; its number (303) 555-0177
        // matches Lakeshore's phone in the ClubDetailed built further down.
        device.tap(list, "clubLocationClubCall", 1)
        assertEquals("tel:(303) 555-0177", device.intents.last().data.toString())
        device.tap(list, "clubLocationClubMapIt", 1)
        assertEquals("geo:39.7392,-104.9903?q=45 Shoreline Dr Fairview 80212", device.intents.last().data.toString())

        // The home-club change to Lakeshore (9892) is checked in three places: the popup, the
        // stored User and the app's observed preferences.
        device.tap(list, "clubLocationHomeClubIcon", 1)
        val popup = list.findViewById<View>(R.id.clubUpdatedPopup)
        assertTrue(popup.isShown)
        assertTrue(Device.texts(popup).containsAll(listOf("Lakeshore Fitness Club", "45 Shoreline Dr", "Fairview, CO 80212")))
        assertEquals(9892, User.get(device.app)!!.favoriteOrganizationID)
        assertEquals(9892, (device.app as BaseApp).observedPreferences.homeClub!!.organizationID)
        // The home group now holds Lakeshore.
        assertEquals("Lakeshore Fitness Club", Device.texts(list).dropWhile { it != "Home club" }[1])
    }

    /**
     * This is the view of the newest LocationInfoFragment. `requireView` throws
     * IllegalStateException if that fragment has no view yet.
     */
    private fun info(): View = (fragments().last { it is LocationInfoFragment } as LocationInfoFragment).requireView()

    @Test
    fun clubRowOpensLocationInfoWithDistanceHoursCallAndDirections() {
        // Tapping the second club row opens the information sheet for Lakeshore.
        device.tap(moreLocations(), "clubLocationLayout", 1)
        val sheet = info()
        val shown = Device.texts(sheet)
        assertTrue(shown.containsAll(listOf("Lakeshore Fitness Club", "45 Shoreline Dr", "Fairview, CO 80212", "Open 24 Hours")))
        // The distance text must have exactly two decimals and a whole-mile part of 4, in the form
        // "4.NN miles away". The digits after the point are left open.
        assertTrue(shown.any { Regex("""\d+\.\d\d miles away""").matches(it) && it.startsWith("4.") })
        device.tap(sheet, "locationInfoCallButton")
        assertEquals("tel:(303) 555-0177", device.intents.last().data.toString())
        device.tap(sheet, "locationInfoDirectionsButton")
        assertEquals("geo:39.7392,-104.9903?q=45 Shoreline Dr Fairview 80212", device.intents.last().data.toString())
    }

    @Test
    fun homeClubMoreInfoShowsTodaysHoursAndClosedForAPickedDay() {
        home()
        // The redesigned home's club card (HAS_NEW_HOME_PAGE is false in this build).
        (device.activity as MainActivity).navigateToFragment(HomeRedesignFragment())
        // The home card is found by its visible club name; Northgate is the logged-in member's
        // home club.
        device.settle().tapText("Northgate Fitness Club")
        val sheet = info()
        assertTrue(Device.texts(sheet).contains("Northgate Fitness Club"))
        assertTrue(sheet.findViewById<View>(R.id.locationInfoHomeClub).isShown)
        // These are the hours per weekday in Calendar order, with Sunday first. DAY_OF_WEEK runs
        // from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the index. For example, Tuesday
        // is 3, which gives index 2, "05:00 - 22:00".
        val today = listOf("08:00 - 18:00", "05:00 - 22:00", "05:00 - 22:00", "05:00 - 22:00", "05:00 - 22:00", "05:00 - 21:00", "07:00 - 12:00")
        assertTrue(Device.texts(sheet).contains(today[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]))
        // Picking Sunday must show that day's club hours and a closed pool.
        device.tap(sheet, "sunday")
        assertTrue(Device.texts(sheet).containsAll(listOf("08:00 - 18:00", "Pool Hours", "Closed")))
    }

    @Test
    fun redesignedLocationInfoShowsClubAndHours() {
        home()
        // HAS_NEW_LOCATION_INFO_FRAGMENT is false in this build: shown through MainActivity's own navigation.
        (device.activity as MainActivity).navigateToOld(LocationInfoRedesignFragment.getInstance((device.app as BaseApp).observedPreferences.homeClub!!))
        device.settle()
        // `last {}` is used because earlier fragments stay in the manager after navigation.
        val sheet = fragments().last { it is LocationInfoRedesignFragment }.requireView()
        assertTrue(Device.texts(sheet).containsAll(listOf("Northgate Fitness Club", "1200 Harbor Ave", "Fairview, CO 80210", "Home club")))
        device.tap(sheet, "sundayRedesign")
        assertTrue(Device.texts(sheet).containsAll(listOf("08:00 - 18:00", "Closed")))
        // An hours line built from empty hour parts would read ":00 - :00", so that text must not
        // appear.
        assertFalse(Device.texts(sheet).contains(":00 - :00"))
        device.tap(sheet, "locationInfoCallButtonRedesign")
        // The call button dials Northgate's number, not Lakeshore's.
        assertEquals("tel:(303) 555-0141", device.intents.last().data.toString())
    }

    @Test
    fun clubHoursThatFailToLoadEndTheSpinner() {
        val list = moreLocations()
        // The device goes offline only after the list has loaded, so the list is present but
        // anything the sheet asks for afterwards cannot arrive.
        device.offline()
        device.tap(list, "clubLocationLayout", 1)
        val sheet = info()
        assertTrue(sheet.findViewById<View>(R.id.locationInfoDaysGroup).isShown)
        // The sheet's days group is shown, and no itemProgress anywhere in the sheet is still
        // visible after the failure.
        assertTrue(Device.all(sheet).none { it.id == R.id.itemProgress && it.isShown })
    }

    @Test
    fun redesignedLocationInfoOfflineEndsItsLoadersAndAFailedHomeClubChange() {
        home()
        // The device goes offline before the sheet opens, so both its loading and the home-club
        // change run without a connection.
        device.offline()
        // The club is built by hand because no list was fetched. hours is null, so no hours come
        // with the club itself.
        val lakeshore = ClubDetailed(address1 = "45 Shoreline Dr", address2 = null, city = "Fairview", hours = null,
            latitude = "39.7392", longitude = "-104.9903", organizationID = 9892,
            organizationName = "Lakeshore Fitness Club", phone = "(303) 555-0177", state = "CO", zipcode = "80212")
        (device.activity as MainActivity).navigateToOld(LocationInfoRedesignFragment.getInstance(lakeshore))
        device.settle()
        val sheet = fragments().last { it is LocationInfoRedesignFragment }.requireView()
        assertFalse(sheet.findViewById<View>(R.id.locationInfoPb).isShown)
        assertTrue(sheet.findViewById<View>(R.id.locationInfoDaysGroupRedesign).isShown)
        device.tap(sheet, "makeHomeClubBtn")
        assertFalse(sheet.findViewById<View>(R.id.mainProgressBar).isShown)
        assertTrue(sheet.findViewById<View>(R.id.closeButton).isEnabled)
        // favoriteOrganizationID stays 9891 (Northgate), because the change to Lakeshore could not
        // reach the service.
        assertEquals(9891, User.get(device.app)!!.favoriteOrganizationID)
    }
}
