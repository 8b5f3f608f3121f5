/*
 * Gson maps these three nullable fields to the JSON keys ScheduleID, WaitlistNumber and Message.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class ScheduleInsert(
    @SerializedName("ScheduleID")
    val scheduleID: Long?,
    @SerializedName("WaitlistNumber")
    val waitlistNumber: Int?,
    @SerializedName("Message")
    val message: String?
)
