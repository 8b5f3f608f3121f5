// Stand-in/replacement for SingleRowCalendar (com.michalsvec.singlerowcalendar, not served by any registry): decides which days may be selected.
package com.michalsvec.singlerowcalendar.selection

import java.util.Date

interface CalendarSelectionManager {
    fun canBeItemSelected(position: Int, date: Date): Boolean
}
