package com.selsalix.motionvibe.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object LocationUtils {

    fun showDirections(activity: Activity, latitude: Double, longitude: Double, address1: String?,
                       city: String?, zipcode: String?) {

        val pin = "geo:$latitude,$longitude"

        var params = ""

        if (address1 != null || city != null || zipcode != null) {
            // Null parts become empty. The "?q=" prefix keeps trim from reaching the leading
            // spaces, so city "Austin" alone gives "?q= Austin".
            params = "?q=${address1 ?: ""} ${city ?: ""} ${zipcode ?: ""}".trim()
        }

        val mapIntent = Intent(Intent.ACTION_VIEW)
        mapIntent.data = Uri.parse(pin + params)

        // With no app to handle the geo URI, this does nothing instead of letting startActivity
        // throw.
        if (mapIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(mapIntent)
        }
    }
}
