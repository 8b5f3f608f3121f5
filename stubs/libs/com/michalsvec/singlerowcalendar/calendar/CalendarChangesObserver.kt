// Stand-in/replacement for SingleRowCalendar (com.michalsvec.singlerowcalendar, not served by any registry): callbacks of a SingleRowCalendar.
package com.michalsvec.singlerowcalendar.calendar

import java.util.Date

interface CalendarChangesObserver {
    /** The selected day moved to another week, month or year (also for the first selection). */
    fun whenWeekMonthYearChanged(weekNumber: String, monthNumber: String, monthName: String, year: String, date: Date) {}

    fun whenSelectionChanged(isSelected: Boolean, position: Int, date: Date) {}
}
