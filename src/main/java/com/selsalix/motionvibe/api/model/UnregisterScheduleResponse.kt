/*
 * It uses the same three Gson keys as ScheduleInsert, but as non-null strings in a plain class.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

class UnregisterScheduleResponse(
    @SerializedName("ScheduleID")
    val scheduleID: String,
    @SerializedName("WaitlistNumber")
    val waitlistNumber: String,
    @SerializedName("Message")
    val message: String
)
