/*
 * Gson model for a banner with an optional subject and text.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class AppBanner(
    @SerializedName("BannerSubject")
    val bannerSubject: String?,
    @SerializedName("BannerText")
    val bannerText: String?
)
