/*
 * Sorts the current local hour into a TimeOfDay bucket, checks whether now falls between two
 * MM/dd/yyyy dates, and splits a date into weekday name and day number, all using the default time
 * zone and locale.
 */
package com.selsalix.motionvibe.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun getTimeOfDay(): TimeOfDay {
    val timeHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    return if (timeHour >= 5 && timeHour <= 18) {
        // Hours 5–12 give Morning, 13–18 Afternoon, and everything else Evening; for example 18
        // gives Afternoon and 19 gives Evening.
        if (timeHour in 5..12) TimeOfDay.Morning else TimeOfDay.Afternoon
    } else {
        TimeOfDay.Evening
    }
}

fun getCurrentDateTime(): Date {
    return Calendar.getInstance().time
}

fun isCurrentDateInBetween(startDate: String, endDate: String): Boolean {
    // Parsed dates mean midnight, and both bounds are exclusive, so an endDate of today already
    // counts as past.
    val resStart = SimpleDateFormat("MM/dd/yyyy").parse(startDate).before(getCurrentDateTime())
    return resStart && SimpleDateFormat("MM/dd/yyyy").parse(endDate).after(getCurrentDateTime())
}

fun getDayNameAndNumber(date: Date): Pair<String, String> {
    val day = SimpleDateFormat("EEEE").format(date)
    val number = SimpleDateFormat("dd").format(date)
    return Pair(day, number)
}

enum class TimeOfDay {
    Morning, Afternoon, Evening
}
