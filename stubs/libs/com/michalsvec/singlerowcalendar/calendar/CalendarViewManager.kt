// Stand-in/replacement for SingleRowCalendar (com.michalsvec.singlerowcalendar, not served by any registry): supplies and fills the day views.
package com.michalsvec.singlerowcalendar.calendar

import java.util.Date

interface CalendarViewManager {
    /** Layout resource for the day at this position. */
    fun setCalendarViewResourceId(position: Int, date: Date, isSelected: Boolean): Int

    fun bindDataToCalendarView(
        holder: SingleRowCalendarAdapter.CalendarViewHolder,
        date: Date,
        position: Int,
        isSelected: Boolean
    )
}
