/*
 * Holds app-wide settings: a one-second, high-accuracy location request built once on first use,
 * and Eastern-time formatters. The formatters turn a fresh 23:59 calendar into default start and
 * end strings, with the start one day back including the time and the end one day ahead as a date
 * only.
 */
package com.selsalix.motionvibe

import android.annotation.SuppressLint
import com.google.android.gms.location.LocationRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

object Config {
    val locationRequest: LocationRequest by lazy {

        with(
            LocationRequest.create()
        ) {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 1000 // set location requests every second

            this
        }
    }

    val timezone: TimeZone = TimeZone.getTimeZone("America/New_York")

    /**
     * The pattern uses hh, the 12-hour field, so 23:59 prints as 11:59 followed by the literal pm
     * text.
     */
    @SuppressLint("SimpleDateFormat")
    val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm'pm'").apply { timeZone = timezone }

    @SuppressLint("SimpleDateFormat")
    val dateFormatEnd = SimpleDateFormat("MM/dd/yyyy").apply { timeZone = timezone }

    /**
     * Builds a new Calendar on each access, so the add calls in the two getters below never change
     * each other's value.
     */
    private val today1159Calendar: Calendar
        get() {
            val calendar = Calendar.getInstance(timezone)
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
            }
            return calendar
        }


    /**
     * Read on the 15th, this yields the 14th at 11:59pm; the end date read on the last day of a
     * month rolls over to the 1st of the next month.
     */
    val defaultStart: String
        get() = today1159Calendar.apply { add(Calendar.DAY_OF_MONTH, -1) }.run { dateFormat.format(time) }

    val defaultEnd: String
        get() = today1159Calendar.apply { add(Calendar.DAY_OF_YEAR, 1) }.run { dateFormatEnd.format(time) }


}
