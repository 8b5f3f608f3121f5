package com.selsalix.motionvibe.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object Utils {

    /**
     * Opens the dialer with the number filled in; the user still has to place the call.
     */
    fun callNumber(phoneNumber: String, context: Context) {
        // Needs an Activity context: starting from another context without FLAG_ACTIVITY_NEW_TASK
        // throws.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }
}
