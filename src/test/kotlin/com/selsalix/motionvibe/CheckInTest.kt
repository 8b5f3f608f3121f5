/*
 * Robolectric tests of check-in from the home header. Each test sets a simulated location and the
 * location permission before launching, then logs in as jrivera and taps check-in. It then checks
 * which fragment ends up on top: the club-found screen within range of a club, or the no-club
 * screen on denial, distance or timeout. The family sheet test opens MainActivity's check-in sheet
 * by reflection.
 */
package com.selsalix.motionvibe

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selsalix.motionvibe.ui.fragment.ClubFoundFragment
import com.selsalix.motionvibe.ui.fragment.NoClubFoundFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Check-in from the home screen's header button (J11, J12, J13). */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {
    /**
     * Not launched here, because location and permission must be in place before the app starts.
     */
    private val device = Device()

    /** Logs jrivera in and taps the header's check-in; returns the view of the screen shown on top. */
    private fun checkIn(): View {
        device.launch().logIn()
        device.click("homeHeaderCheckIn")
        return top()
    }

    /**
     * The newest fragment in the activity's manager; requireView throws if its view is gone.
     */
    private fun top(): View = (device.activity as FragmentActivity).supportFragmentManager.fragments.last().requireView()

    @Test
    fun nearClubShowsClubBarcodeAndClassesThenChecksInAndUnregisters() {
        // This point lies within range of Northgate Fitness Club in the replacement's data.
        device.setLocation(39.678, -104.961)
        device.grantLocation()
        val screen = checkIn()
        assertTrue((device.activity as FragmentActivity).supportFragmentManager.fragments.last() is ClubFoundFragment)
        val shown = Device.texts(screen)
        assertTrue(shown.containsAll(listOf("Northgate Fitness Club", "98900011", "2 activities pending", "Express Circuit")))

        device.tap(screen, "homeClubPhone")
        assertEquals(Intent.ACTION_DIAL, device.intents.last().action)
        // The club's phone number is passed as shown to the dialer intent that Device keeps.
        assertEquals("tel:(303) 555-0141", device.intents.last().data.toString())

        // Express Circuit's check-in is open, tomorrow's Morning HIIT is not: one of two.
        device.tap(screen, "barcodeCheckin")
        // The partial-success text is formatted with 1 checked in out of 2.
        assertEquals(device.app.getString(R.string.club_activity_checkin_successPartial, 1, 2), device.toast())
        assertFalse(Device.texts(screen).contains("Express Circuit"))
        assertTrue(Device.texts(screen).contains("Morning HIIT"))

        // Unregistering the remaining class leaves nothing to check in.
        device.tap(screen, "activityUnregister")
        assertFalse(Device.texts(screen).contains("Morning HIIT"))
        // Nothing left to check in: the button does nothing.
        device.tap(screen, "barcodeCheckin")
        // The latest toast text is still the earlier one, so the tap posted no toast with other
        // text.
        assertEquals(device.app.getString(R.string.club_activity_checkin_successPartial, 1, 2), device.toast())
    }

    @Test
    fun checkInFailsWhenTheOnlyClassIsClosed() {
        device.setLocation(39.678, -104.961)
        device.grantLocation()
        val screen = checkIn()
        // This removes the open class, leaving only tomorrow's Morning HIIT, whose check-in is
        // closed.
        device.tap(screen, "activityUnregister") // Express Circuit is listed first
        device.tap(screen, "barcodeCheckin")
        assertEquals("Check-in is closed", device.toast())
    }

    private fun assertNoClubFound(screen: View) {
        assertTrue((device.activity as FragmentActivity).supportFragmentManager.fragments.last() is NoClubFoundFragment)
        val shown = Device.texts(screen)
        assertTrue(shown.contains("98900011"))
        assertTrue(shown.contains(device.app.getString(R.string.lb_troubleshoot_location)))
        // On the no-club screen, the check-in button must be absent or hidden.
        assertFalse(Device.all(screen).any { it.id == R.id.barcodeCheckin && it.isShown })
    }

    @Test
    fun deniedPermissionShowsNoClubFound() {
        device.setLocation(39.678, -104.961)
        device.denyLocation()
        assertNoClubFound(checkIn())
    }

    @Test
    fun noClubWithinRangeShowsNoClubFound() {
        device.setLocation(39.70, -104.961) // 2.4 km from Northgate, 3.6 km from Lakeshore
        device.grantLocation()
        assertNoClubFound(checkIn())
    }

    @Test
    fun noLocationWithinFiveSecondsShowsNoClubFound() {
        device.grantLocation()
        device.launch().logIn()
        device.click("homeHeaderCheckIn")
        // No setLocation is made, so no fix arrives; the sleep is in real time, past the wait, and
        // settle then runs what became due.
        Thread.sleep(5500) // the app waits 5 s for a fix
        device.settle()
        assertNoClubFound(top())
    }

    @Test
    fun familySheetShowsEachMembersBarcodeAndClassesAndChecksIn() {
        device.setLocation(39.678, -104.961)
        device.grantLocation()
        device.launch().logIn()
        // HAS_NEW_CHECKIN is false in this build: open the sheet as showClubFound does with it on.
        val main = device.activity as MainActivity
        // These four steps set the state that showClubFound would leave behind.
        main.currentOrganization = (device.app as BaseApp).observedPreferences.homeClub!!
        main.clubFound = true
        // The field and method below are private and looked up by name, so renaming either fails
        // this test at run time.
        MainActivity::class.java.getDeclaredField("fromHomeFragment").run { isAccessible = true; setBoolean(main, true) }
        MainActivity::class.java.getDeclaredMethod("showClubFoundCheckin").run { isAccessible = true; invoke(main) }
        device.settle()
        val sheet = main.findViewById<View>(R.id.bottomSheetCheckin)
        assertTrue(Device.texts(sheet).containsAll(listOf("My check-in", "Check-in for Sam", "Express Circuit", "Jamie Rivera", "98900011")))
        device.tap(sheet, "checkin")
        assertTrue(Device.texts(sheet).contains(device.app.getString(R.string.lb_checked_in)))
        // After check-in, the member's check-in button is no longer shown.
        assertFalse(Device.all(sheet).any { it.id == R.id.checkin && it.isShown })
        // Manage turns the barcode card to its member-id side.
        device.tap(sheet, "checkinManage")
        assertTrue(Device.all(sheet).any { it.id == R.id.barcodeInput && it.isShown })
    }
}
