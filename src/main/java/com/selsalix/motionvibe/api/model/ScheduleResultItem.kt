/*
 * Holds one schedule entry read from JSON by Gson, where each property's @SerializedName names the
 * PascalCase key it comes from. Every property is nullable, so a key that is missing or set to
 * null becomes null instead of failing the parse. Dates, times and the duration stay as raw
 * strings, so callers must parse them. Implementing Serializable lets an instance go through Java
 * object serialization.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The four Any? fields (categoryName, checkInDateLocal, instructorAboutMe, scheduleName) take
 * whatever Gson builds for an untyped value. That is a String, Boolean, Double, a list or a map,
 * depending on the JSON. For example, a JSON 5 arrives as the Double 5.0, so callers must check
 * the runtime type before casting. Being a data class, equals, hashCode and copy cover every
 * constructor property. Two items are therefore equal only when all fields match, not just
 * scheduleID or eventID.
 */
data class ScheduleResultItem(
    @SerializedName("Calories")
    val calories: Int?,
    @SerializedName("CategoryName")
    val categoryName: Any?,
    @SerializedName("CheckInDate")
    val checkInDate: String?,
    @SerializedName("CheckInDateLocal")
    val checkInDateLocal: Any?,
    @SerializedName("CheckInOpen")
    val checkInOpen: Boolean?,
    @SerializedName("DepartmentID")
    val departmentID: Int?,
    @SerializedName("Duration")
    val duration: String?,
    @SerializedName("EventDescription")
    val eventDescription: String?,
    @SerializedName("EventID")
    val eventID: Int?,
    @SerializedName("EventImageFileLargeLive")
    val eventImageFileLargeLive: String?,
    @SerializedName("EventName")
    val eventName: String?,
    @SerializedName("EventStatus")
    val eventStatus: String?,
    @SerializedName("EventTypeName")
    val eventTypeName: String?,
    @SerializedName("HighDemand")
    val highDemand: Boolean?,
    @SerializedName("InstructorAboutMe")
    val instructorAboutMe: Any?,
    @SerializedName("InstructorName")
    val instructorName: String?,
    @SerializedName("InstructorNameArray")
    val instructorNameArray: List<String>?,
    @SerializedName("InstructorPics")
    val instructorPics: List<String>?,
    @SerializedName("InstructorPicsLiveArray")
    val instructorPicsLiveArray: List<String>?,
    @SerializedName("IsCheckedIn")
    val isCheckedIn: Boolean?,
    @SerializedName("IsCycle")
    val isCycle: Boolean?,
    @SerializedName("IsFavorite")
    val isFavorite: Boolean?,
    @SerializedName("IsRegistered")
    val isRegistered: Boolean?,
    @SerializedName("LocalEndTime")
    val localEndTime: String?,
    @SerializedName("LocalTime")
    val localTime: String?,
    @SerializedName("MaximumSignUp")
    val maximumSignUp: Int?,
    @SerializedName("OrganizationID")
    val organizationID: Int?,
    @SerializedName("OrganizationName")
    val organizationName: String?,
    @SerializedName("Priority")
    val priority: Int?,
    @SerializedName("RecurEndTime")
    val recurEndTime: String?,
    @SerializedName("RecurTime")
    val recurTime: String?,
    @SerializedName("RegistrationDate")
    val registrationDate: String?,
    @SerializedName("RegistrationDateLocal")
    val registrationDateLocal: String?,
    @SerializedName("RegistrationOpen")
    val registrationOpen: Boolean?,
    @SerializedName("RosterCreated")
    val rosterCreated: String?,
    @SerializedName("ScheduleDate")
    val scheduleDate: String?,
    @SerializedName("ScheduleDateLocal")
    val scheduleDateLocal: String?,
    @SerializedName("ScheduleDateLocalShort")
    val scheduleDateLocalShort: String?,
    @SerializedName("ScheduleDateShort")
    val scheduleDateShort: String?,
    @SerializedName("ScheduleID")
    val scheduleID: Int?,
    @SerializedName("ScheduleName")
    val scheduleName: Any?,
    @SerializedName("ScheduleRegisterCount")
    val scheduleRegisterCount: Int?,
    @SerializedName("ScheduleType")
    val scheduleType: String?,
    @SerializedName("ScheduleWaitListCount")
    val scheduleWaitListCount: Int?,
    @SerializedName("StudioID")
    val studioID: Int?,
    @SerializedName("StudioName")
    val studioName: String?,
    @SerializedName("TotalCheckIns")
    val totalCheckIns: Int?,
    @SerializedName("WaitingListID")
    val waitingListID: Int?,
    @SerializedName("IntensityLevel")
    val intensityLevel: String?,
    @SerializedName("Experience")
    val experience: String?,
    @SerializedName("EventGroupID")
    val eventGroupId: Int?,
) : Serializable
