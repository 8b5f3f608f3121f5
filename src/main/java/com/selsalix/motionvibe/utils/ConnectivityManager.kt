/*
 * Reports whether a connected active network exists by asking Android's connectivity service; it
 * keeps no state.
 */
package com.selsalix.motionvibe.utils

import android.content.Context

/**
 * The name matches android.net.ConnectivityManager, so the cast below is fully qualified.
 */
class ConnectivityManager {

    /**
     * A null active network counts as unavailable.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }
}
