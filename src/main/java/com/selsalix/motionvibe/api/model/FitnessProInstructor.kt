/*
 * Holds one instructor record parsed from JSON by Gson, with each property bound to the
 * capitalized key named in its SerializedName annotation.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so an absent key reads as null, and networks and roles are typed
 * Any, so Gson fills them with generic maps, lists or primitives.
 */
data class FitnessProInstructor(
    @SerializedName("AppUserID")
    val appUserID: Int?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?,
    @SerializedName("Networks")
    val networks: Any?,
    @SerializedName("ProfileFileNameMobile")
    val profileFileNameMobile: String?,
    @SerializedName("RoleID")
    val roleID: Int?,
    @SerializedName("Roles")
    val roles: Any?,
    @SerializedName("VibingWith")
    val vibingWith: Boolean?
)
