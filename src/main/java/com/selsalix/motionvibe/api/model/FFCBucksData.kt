/*
 * Pairs a nullable balance with an expiry date kept as raw text.
 */
package com.selsalix.motionvibe.api.model

data class FFCBucksData (
    val ffcBucks: Int?,
    val ffcBucksExpireDate: String?
)
