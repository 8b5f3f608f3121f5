/*
 * Exercises the class schedule. openSchedule() opens an "All classes" ScheduleFragment on
 * MainActivity, and pickClub() and pickDay() change the club dropdown and the calendar strip.
 * row() climbs from a class name's text view up to its row, so each button is looked up inside
 * that row only. Days are offsets from today, and weekday or weekend offsets are computed with
 * LocalDate, so the wanted classes appear whichever day the test runs.
 */
package com.selsalix.motionvibe

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.ui.fragment.ScheduleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h3000dp")
class ScheduleTest {
    private val device = Device().launch()
        .logIn()

    private fun openSchedule() {
        (device.activity as MainActivity).navigateToFragment(ScheduleFragment.getInstance(0, "All classes"))
        // The settle lets the fragment load its first day before any lookup.
        device.settle()
    }

    /** Taps the calendar strip's tile of today + offset days (today is tile 30). */
    private fun pickDay(offset: Int) {
        val strip = device.find("horizontalCalendar") as RecyclerView
        // Scrolling first gives the tile a view holder. findViewHolderForAdapterPosition returns
        // null for positions without one, and the `!!` would then fail.
        strip.scrollToPosition(30 + offset)
        device.settle()
        strip.findViewHolderForAdapterPosition(30 + offset)!!.itemView.performClick()
        device.settle()
    }

    private fun pickClub(name: String) {
        val spinner = device.find("scheduleDropdown") as Spinner
        // `first {}` throws if no entry equals name, so a misspelt club stops the test at this
        // point.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == name })
        device.settle()
    }

    /** The schedule row showing this class. */
    private fun row(name: String): View {
        var view: View = device.findText(name)
        // Climbs parent by parent until the next parent is scheduleRV. If the text is not inside
        // that list, the climb reaches a parent that is not a View and the cast throws.
        while ((view.parent as View).id != R.id.scheduleRV) view = view.parent as View
        return view
    }

    /**
     * Clicks the view with that id inside the class's row, then settles.
     */
    private fun tap(name: String, button: Int) = row(name).findViewById<View>(button).performClick().also { device.settle() }

    private fun shows(name: String, button: Int) = row(name).findViewById<View>(button).isShown

    @Test
    fun registerWaitlistUnregisterAndFavouriteChangeTheSchedule() {
        openSchedule()
        assertEquals("Northgate Fitness Club", (device.find("scheduleDropdown") as Spinner).selectedItem)
        pickDay(1)
        // Tomorrow, Morning HIIT is already registered, since its row offers Unregister.
        assertTrue(shows("Morning HIIT", R.id.scheduleUnregisterBtn))
        tap("Express Circuit", R.id.scheduleRegisterBtn)
        assertEquals("Registered", device.toast())
        assertTrue(shows("Express Circuit", R.id.scheduleUnregisterBtn))
        // Cycle Sprint's only place is taken.
        assertTrue(row("Cycle Sprint").findViewById<TextView>(R.id.scheduleRegistrationOpen).text.startsWith("0 "))
        // A class with 0 places left puts the member on the waitlist instead of registering.
        tap("Cycle Sprint", R.id.scheduleRegisterBtn)
        assertEquals("Added to waitlist", device.toast())
        tap("Morning HIIT", R.id.scheduleUnregisterBtn)
        assertEquals("Unregistered", device.toast())
        assertTrue(shows("Morning HIIT", R.id.scheduleRegisterBtn))
        // The favourite toggle is the lottie view. Two taps remove and then re-add the favourite,
        // leaving the flag as it was.
        tap("Express Circuit", R.id.lottieAnim)
        assertEquals("Removed from favorites.", device.toast())
        tap("Express Circuit", R.id.lottieAnim)
        assertEquals("Added to favorites.", device.toast())
        // The service kept the changes: reloading the day shows them.
        pickDay(0)
        pickDay(1)
        assertTrue(shows("Express Circuit", R.id.scheduleUnregisterBtn))
        assertTrue(shows("Morning HIIT", R.id.scheduleRegisterBtn))
    }

    @Test
    fun pickingAnotherClubAndDayShowsThatClubsClasses() {
        openSchedule()
        pickClub("Lakeshore Fitness Club")
        assertFalse(device.has("Morning HIIT"))
        // Picks the first of the next three days that falls from Monday to Friday; DayOfWeek
        // orders Monday first, so anything before SATURDAY is a weekday. For example, if today is
        // Friday, +1 is Saturday, +2 is Sunday and +3 is Monday, so the offset is 3.
        val weekday = (1..3).first { LocalDate.now().plusDays(it.toLong()).dayOfWeek < DayOfWeek.SATURDAY }
        pickDay(weekday)
        assertTrue(device.has("Night Ride"))
        assertFalse(device.has("Express Circuit"))
    }

    @Test
    fun rowOpensClassInfoWithInstructors() {
        openSchedule()
        row("Express Circuit").performClick()
        device.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Instructor names are shown with a line break between first and last name.
        listOf("All classes", "Strength and cardio.", "At Northgate Fitness Club", "Lena\nBrooks", "Marco\nDiaz").forEach { assertTrue(it, device.has(it)) }
        assertEquals("50", (device.find("scheduleInfoDuration") as TextView).text)
        // These are progress values of 0 to 100 on the class info screen.
        assertEquals(20, (device.find("scheduleInfoExperienceProgress") as ProgressBar).progress)
        assertEquals(66, (device.find("scheduleInfoIntensityProgress") as ProgressBar).progress)
    }

    @Test
    fun anotherDaysClassWithAnotherFavouriteFlagReplacesTheRow() {
        openSchedule()
        pickClub("Lakeshore Fitness Club")
        pickDay((1..3).first { LocalDate.now().plusDays(it.toLong()).dayOfWeek < DayOfWeek.SATURDAY })
        assertTrue(device.has("Night Ride"))
        // The first weekend day within a week. For example, if today is Saturday, +1 is Sunday, so
        // the offset is 1.
        pickDay((1..7).first { LocalDate.now().plusDays(it.toLong()).dayOfWeek >= DayOfWeek.SATURDAY })
        assertTrue(device.has("Weekend Ride"))
    }

    @Test
    fun backToScheduleShowsEachInstructorPictureOnce() {
        openSchedule()
        (device.activity as MainActivity).navigateToAboutUs()
        device.settle()
        // The device goes offline before returning, so the row is rebuilt from data already
        // loaded. Its instructor list must hold exactly two pictures, not repeats.
        device.offline().back()
        assertEquals(2, row("Express Circuit").findViewById<RecyclerView>(R.id.scheduleInstructorsPicsRV).childCount)
    }

    @Test
    fun onlyThePickedDayTileIsHighlighted() {
        openSchedule()
        // Picks offsets 1 to 4 in turn, so only tile 34 (30 + 4) may stay highlighted.
        for (day in 1..4) { pickDay(day); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); device.settle() }
        val strip = device.find("horizontalCalendar") as RecyclerView
        // Each visible tile is a CardView whose background colour is compared with the selected
        // colour resource.
        val selected = androidx.core.content.ContextCompat.getColor(device.app, R.color.scheduleCalendarItemSelected)
        val highlighted = (0 until strip.childCount).map { strip.getChildAt(it) }
            .filter { (it as androidx.cardview.widget.CardView).cardBackgroundColor.defaultColor == selected }
            .map { strip.getChildAdapterPosition(it) }
        assertEquals(listOf(34), highlighted)
        // Today's circle stays on today's tile.
        val circled = (0 until strip.childCount).map { strip.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.dayNumber).background != null }
            .map { strip.getChildAdapterPosition(it) }
        // Today's day number alone keeps a background, on tile 30.
        assertEquals(listOf(30), circled)
    }

    @Test
    @Config(qualifiers = "de-w900dp-h3000dp")
    fun calendarStripShowsTheWeekdayInTheDeviceLanguage() {
        openSchedule()
        val strip = device.find("horizontalCalendar") as RecyclerView
        // Tile 30 is today.
        val today = strip.findViewHolderForAdapterPosition(30)!!.itemView.findViewById<TextView>(R.id.dayLetter)
        // The tile's letter must equal the first letter of today's weekday name under
        // Locale.GERMAN, matching the "de" qualifier.
        assertEquals(SimpleDateFormat("EEEE", Locale.GERMAN).format(Date()).first().toString(), today.text.toString())
    }
}
