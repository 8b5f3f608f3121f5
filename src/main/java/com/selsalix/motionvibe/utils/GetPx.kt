package com.selsalix.motionvibe.utils

/**
 * dp to px, the same as [px]: with density 2, getPx(10) is 20f.
 */
fun getPx(dp: Int): Float = dp.px
