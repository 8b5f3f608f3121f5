/*
 * Holds one schedule entry as Gson reads it from the service, and lets that entry check in or
 * unregister itself. Both methods convert the string scheduleID to an Int, pass it to AppService
 * with the given user ID, and return the Observable unsubscribed, so the caller decides when the
 * request runs.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.api.AppService
import io.reactivex.Observable

/**
 * An activity on a member's schedule. Every field has a default, so keys missing from the JSON keep
 * it. successfulCheckIn is local state and never comes from the service.
 */
data class ScheduleItem(
    @SerializedName("ScheduleID")
    val scheduleID: String = "",
    @SerializedName("IsRegistered")
    val isRegistered: Boolean = false,
    @SerializedName("IsCheckedIn")
    val isCheckedIn: Boolean = false,
    @SerializedName("CheckInOpen")
    val checkInOpen: Boolean = false,
    @SerializedName("MovedOffWaitlist")
    val movedOffWaitlist: Boolean = false,
    @SerializedName("WaitingListID")
    val waitingListID: Int? = null,
    @SerializedName("OrganizationID")
    val organizationID: Int? = null,
    @SerializedName("OrganizationName")
    val organizationName: String? = null,
    @SerializedName("CycleName")
    val cycleName: String? = null,
    @SerializedName("LocalTime")
    val localTime: String? = null,
    @SerializedName("LocalEndTime")
    val localEndTime: String? = null,
    @SerializedName("ScheduleDate")
    val scheduleDate: String? = null,
    @SerializedName("EventName")
    val eventName: String? = null,
    @SerializedName("StudioName")
    val studioName: String? = null,
    @SerializedName("InstructorName")
    val instructorName: String? = null,
    @SerializedName("EventImageFileLargeLive")
    val eventImageFileLargeLive: String? = null,
    val successfulCheckIn: Boolean = false
) {
    /**
     * scheduleID must be numeric, or toInt throws.
     */
    fun checkIn(appUserId: Int, appService: AppService): Observable<List<IdValueResponse>> =
        appService.checkInSchedule(scheduleID.toInt(), appUserId)

    /**
     * Built the same way as checkIn, so it also needs a numeric scheduleID; the reply rows are
     * UnregisterScheduleResponse instead of IdValueResponse.
     */
    fun unregister(appUserId: Int, appService: AppService): Observable<List<UnregisterScheduleResponse>> =
        appService.unregisterFromSchedule(scheduleID.toInt(), appUserId)
}
