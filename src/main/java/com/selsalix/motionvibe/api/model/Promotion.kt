/*
 * Holds a promotion's image, title, description and link as Gson-mapped fields.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to an empty string.
 */
data class Promotion(@SerializedName("PromotionImage") val promotionImage: String? = "",
                     @SerializedName("PromotionTitle") val promotionTitle: String? = "",
                     @SerializedName("PromotionAbout") val promotionAbout: String? = "",
                     @SerializedName("PromotionLink") val promotionLink: String?= "")
