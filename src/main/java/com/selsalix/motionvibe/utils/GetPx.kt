package com.selsalix.motionvibe.utils

/**
 * dp to px, the same as [px]: with density 2, getPx(10) is 20f.
 */
fun getPx(dp: Int): Float = dp.px

/**
 * The extension form of [getPx]. Its JVM name differs so it does not clash with the function above.
 */
@JvmName("getPxOf")
fun Int.getPx(): Float = px
