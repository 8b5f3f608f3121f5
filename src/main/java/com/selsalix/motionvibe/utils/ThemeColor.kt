package com.selsalix.motionvibe.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * The color the context's theme gives attr, e.g. R.attr.colorPrimary, as a color int.
 */
fun Context.getThemeColor(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // resolveRefs true follows a reference to a color resource. An attr the theme lacks leaves
    // data at 0.
    return typedValue.data
}
