/*
 * Maps one family member from Gson, with memberId kept as a string rather than a number; only
 * appUserType may be null.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class FamilyMember (
    @SerializedName("AppUserID")
    val appUserId: Int,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("MemberID")
    val memberId: String,
    @SerializedName("AppUserType")
    val appUserType: String?
)
