/*
 * Shows text on a TextView, or sets it GONE when the text is null or blank.
 */
package com.selsalix.motionvibe.utils

import android.view.View
import android.widget.TextView

fun TextView.setOrHide(text: String?) {
    if (!text.isNullOrBlank()) {
        this.text = text
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}
