/*
 * Holds one notification message parsed from JSON by Gson, with keys such as MessageType and
 * ScheduleID mapped onto properties of the same name. Instructor names and pictures arrive as
 * three fixed numbered slots rather than as a list.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so any key missing from the payload reads as null, and MessageTime
 * stays a raw string that is not turned into a date here.
 */
data class Notification(

    @SerializedName("MessageType")
    val MessageType: String?,

    @SerializedName("MessageHeader")
    val MessageHeader: String?,

    @SerializedName("MessageLabel")
    val MessageLabel: String?,

    @SerializedName("MessageSubject")
    val MessageSubject: String?,

    @SerializedName("MessageText")
    val MessageText: String?,

    @SerializedName("MessageTime")
    val MessageTime: String?,

    @SerializedName("ProfileFileName")
    val ProfileFileName: String?,

    @SerializedName("ScheduleID")
    val ScheduleID: Int?,

    @SerializedName("ReviewDateHeader")
    val ReviewDateHeader: String?,

    @SerializedName("InstructorName1")
    val InstructorName1: String?,

    @SerializedName("InstructorName2")
    val InstructorName2: String?,

    @SerializedName("InstructorName3")
    val InstructorName3: String?,

    @SerializedName("InstructorPic1")
    val InstructorPic1: String?,

    @SerializedName("InstructorPic2")
    val InstructorPic2: String?,

    @SerializedName("InstructorPic3")
    val InstructorPic3: String?,

    @SerializedName("ActivityName")
    val ActivityName: String?,

    @SerializedName("EventName")
    val EventName: String?

)
