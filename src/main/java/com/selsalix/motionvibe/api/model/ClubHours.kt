/*
 * Gson model for a named hours entry, with Hours1 as an optional secondary value defaulting to
 * null.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class ClubHours(
    @SerializedName("HoursName")
    val hoursName: String? = "",
    @SerializedName("Hours")
    val hours: String? = "",
    @SerializedName("Hours1")
    val hoursSecondary: String? = null
)
