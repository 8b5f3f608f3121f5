package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/* The @SerializedName values match the API's JSON keys. */
data class ClubDetailed(
    @SerializedName("Address1") val address1: String?,
    @SerializedName("Address2") val address2: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("Hours") val hours: String?,
    @SerializedName("Latitude") val latitude: String?,
    @SerializedName("Longitude") val longitude: String?,
    @SerializedName("OrganizationID") val organizationID: Int,
    @SerializedName("OrganizationName") val organizationName: String,
    @SerializedName("Phone") val phone: String?,
    @SerializedName("State") val state: String?,
    @SerializedName("Zipcode") val zipcode: String?
)
