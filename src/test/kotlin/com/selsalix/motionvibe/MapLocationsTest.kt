/*
 * Exercises the map-based club finder. mapScreen() logs in, opens FindMoreLocationsFragment
 * through MainActivity's older navigation and waits. Tests then read section headers and club
 * names through clubs() and inspect the MapView's markers. Location is granted, denied or left
 * without a fix before mapScreen(), because the first load uses it for distances. One test
 * replaces RxJava's computation scheduler with a TestScheduler to move time forward, and restores
 * it in finally.
 */
package com.selsalix.motionvibe

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.selsalix.motionvibe.ui.fragment.FindMoreLocationsFragment
import com.selsalix.motionvibe.ui.fragment.LocationInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The clubs on a map, with search and local favourites (J22). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MapLocationsTest {
    private val device = Device()

    private fun fragments() = (device.activity as FragmentActivity).supportFragmentManager.fragments

    private fun mapScreen(): View {
        device.launch().logIn()
        // HAS_NEW_CLUBS_LOCATIONS_WITH_MAP is false in this build: opened as BaseHomeFragment.onMoreLocationsClicked would.
        (device.activity as MainActivity).navigateToOld(FindMoreLocationsFragment())
        device.settle()
        // Half a second of looper time followed by another settle, so work posted after the first
        // settle is done before the view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        device.settle()
        // `last {}` throws if the fragment was never added; `requireView` throws if its view is
        // gone.
        return fragments().last { it is FindMoreLocationsFragment }.requireView()
    }

    /**
     * Keeps only the two section headers and names ending in "Fitness Club", so distances and
     * addresses do not disturb the order checks.
     */
    private fun clubs(v: View) = Device.texts(v).filter { it.endsWith("Fitness Club") || it == "Favorite locations" || it == "Nearby locations" }

    @Test
    fun mapListsClubsSearchesFavouritesAndSelectsByMarker() {
        device.setLocation(39.678, -104.961)
        device.grantLocation()
        val screen = mapScreen()
        // The `!!` fails fast if the layout has no map view; googleMap is the map the markers are
        // read from.
        val map = screen.findViewById<MapView>(R.id.map)!!.googleMap
        assertEquals(listOf("Favorite locations", "Northgate Fitness Club", "Nearby locations", "Lakeshore Fitness Club"), clubs(screen))
        // Turning the positions into a set makes the check independent of marker order.
        assertEquals(setOf(LatLng(39.678, -104.961), LatLng(39.7392, -104.9903)), map.markers.map { it.position }.toSet())
        // Distances here use two decimals and the short unit, in the form "4.NN mi".
        assertTrue(Device.texts(screen).any { Regex("""4\.\d\d mi""").matches(it) })

        device.type("searchLocation", "shoreline")
        // The search narrows both the list and the markers to Lakeshore, and the Favorite
        // locations header goes with it.
        assertEquals(listOf("Nearby locations", "Lakeshore Fitness Club"), clubs(screen))
        assertEquals(1, map.markers.size)
        device.click("searchLocationClearText")

        // The first heart belongs to Lakeshore. After the tap, 9892 is the only stored favourite
        // and Lakeshore moves up under Favorite locations.
        device.tap(screen, "heart") // the home club has none
        assertEquals(listOf(9892), (device.app as BaseApp).observedPreferences.favoritedClubs)
        assertEquals(listOf("Favorite locations", "Northgate Fitness Club", "Lakeshore Fitness Club", "Nearby locations"), clubs(screen))

        map.clickMarker(map.markers.first { it.position == LatLng(39.7392, -104.9903) })
        device.settle()
        // The clicked marker's icon becomes blue_marker, and exactly one list row shows its
        // selected mark.
        assertEquals(R.drawable.blue_marker, map.markers.first { it.position == LatLng(39.7392, -104.9903) }.icon!!.resourceId)
        assertEquals(1, Device.all(screen).count { it.id == R.id.selected && it.isShown })

        device.tap(screen, "moreInfoButton", 1)
        val sheet = (fragments().last { it is LocationInfoFragment } as LocationInfoFragment).requireView()
        assertTrue(Device.texts(sheet).containsAll(listOf("Lakeshore Fitness Club", "45 Shoreline Dr")))
    }

    @Test
    fun withoutLocationPermissionClubsLoadWithoutDistances() {
        device.denyLocation()
        val screen = mapScreen()
        assertEquals(listOf("Favorite locations", "Northgate Fitness Club", "Nearby locations", "Lakeshore Fitness Club"), clubs(screen))
        // Without permission the clubs still load, but no distanceToLocation view anywhere on the
        // screen is visible.
        assertTrue(Device.all(screen).none { it.id == R.id.distanceToLocation && it.isShown })
    }

    @Test
    fun withoutALocationFixNoDistanceIsShown() {
        device.grantLocation() // granted, but the device has no fix
        val clock = TestScheduler()
        // From here on, every computation-scheduler timer runs on clock, so none fires until
        // advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val screen = mapScreen()
            // Moves virtual time 5 seconds ahead, so timers already scheduled on the computation
            // scheduler fire without any real waiting.
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            device.settle()
            assertEquals(listOf("Favorite locations", "Northgate Fitness Club", "Nearby locations", "Lakeshore Fitness Club"), clubs(screen))
            assertTrue(Device.all(screen).none { it.id == R.id.distanceToLocation && it.isShown })
            device.tap(screen, "moreInfoButton", 1)
            val sheet = (fragments().last { it is LocationInfoFragment } as LocationInfoFragment).requireView()
            // Advanced a second time for the sheet, because its timers are scheduled after the
            // first advance.
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            device.settle()
            assertTrue(Device.texts(sheet).none { it.endsWith("miles away") })
        } finally {
            // Passing null restores RxJava's default computation scheduler; otherwise later tests
            // in the same JVM would still run on the TestScheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun homeClubThatIsAlsoAFavouriteIsListedOnce() {
        device.setLocation(39.678, -104.961)
        device.grantLocation()
        // Northgate was hearted before it became the home club.
        (device.app as BaseApp).observedPreferences.favoritedClubs = listOf(9891)
        // The favourite is stored before the screen loads, so the first list already sees
        // Northgate as both home club and favourite.
        val screen = mapScreen()
        val map = screen.findViewById<MapView>(R.id.map)!!.googleMap
        val listed = listOf("Favorite locations", "Northgate Fitness Club", "Nearby locations", "Lakeshore Fitness Club")
        assertEquals(listed, clubs(screen))
        map.clickMarker(map.markers.first { it.position == LatLng(39.7392, -104.9903) })
        device.settle()
        // Selecting a marker redraws the list, but Northgate must still appear only once.
        assertEquals(listed, clubs(screen))
    }

    @Test
    fun mapScreenInTheBackStackSurvivesSavingState() {
        device.launch().logIn()
        val main = device.activity as MainActivity
        main.navigateToFragment(FindMoreLocationsFragment())
        device.settle()
        // The screen is replaced while it sits on the back stack, so its view is destroyed but the
        // fragment stays.
        main.navigateToFindMoreLocations() // replaces it: its view is destroyed
        device.settle()
        // recreate saves the state of a back stack that holds a fragment without a view; the test
        // fails if this throws.
        device.controllers.last().recreate() // the phone is turned
        device.settle()
        // main is the instance from before recreate.
        assertTrue(main.isDestroyed)
    }
}
