/*
 * Maps one Gson record of a club's opening hours: a hours name, a day name and two nullable
 * strings for each weekday, one plain and one with the 1 suffix. Every parameter has a default, so
 * Kotlin emits a no-argument constructor that Gson can use, and keys missing from the JSON keep
 * those defaults instead of becoming null.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class ClubHoursAll(
    @SerializedName("HoursName")
    val hoursName: String = "",
    @SerializedName("DayName")
    val dayName: String = "",
    @SerializedName("Hours1")
    val hoursSecondary: String? = null,
    @SerializedName("MondayHours")
    val mondayHours: String? = null,
    @SerializedName("MondayHours1")
    val mondayHours1: String? = null,
    @SerializedName("TuesdayHours")
    val tuesdayHours: String? = null,
    @SerializedName("TuesdayHours1")
    val tuesdayHours1: String? = null,
    @SerializedName("WednesdayHours")
    val wednesdayHours: String? = null,
    @SerializedName("WednesdayHours1")
    val wednesdayHours1: String? = null,
    @SerializedName("ThursdayHours")
    val thursdayHours: String? = null,
    @SerializedName("ThursdayHours1")
    val thursdayHours1: String? = null,
    @SerializedName("FridayHours")
    val fridayHours: String? = null,
    @SerializedName("FridayHours1")
    val fridayHours1: String? = null,
    @SerializedName("SaturdayHours")
    val saturdayHours: String? = null,
    @SerializedName("SaturdayHours1")
    val saturdayHours1: String? = null,
    @SerializedName("SundayHours")
    val sundayHours: String? = null,
    @SerializedName("SundayHours1")
    val sundayHours1: String? = null
) {

}
