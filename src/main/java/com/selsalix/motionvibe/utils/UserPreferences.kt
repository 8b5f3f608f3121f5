/*
 * Wraps the app's default SharedPreferences in typed properties, where each getter and setter
 * reads or writes its own key directly with no caching. Reads return null or false for keys never
 * written. Writes go through apply(), which commits in the background.
 */
package com.selsalix.motionvibe.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class UserPreferences(private val context: Context) {

    /**
     * Resolved on first property access, so building the class does no preference I/O.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Assigning null removes the key, because putString with null acts as remove, and the getter
     * then yields null again.
     */
    var username: String?
        get() = sharedPreferences.getString("username", null)
        set(value) = sharedPreferences.edit().putString("username", value).apply()

    var password: String?
        get() = sharedPreferences.getString("password", null)
        set(value) = sharedPreferences.edit().putString("password", value).apply()

    var loginUsername: String?
        get() = sharedPreferences.getString("loginUsername", null)
        set(value) = sharedPreferences.edit().putString("loginUsername", value).apply()

    var loginPassword: String?
        get() = sharedPreferences.getString("loginPassword", null)
        set(value) = sharedPreferences.edit().putString("loginPassword", value).apply()

    /**
     * Its key comes from a companion constant, while the string properties use inline literals, so
     * renaming a key means editing it in both places it appears.
     */
    var autoCheckinDisplay: Boolean
        get() = sharedPreferences.getBoolean(AUTO_CHECKIN_DISPLAY, false)
        set(value) = sharedPreferences.edit().putBoolean(AUTO_CHECKIN_DISPLAY, value).apply()

    var wasChallengePopupShown: Boolean
        get() = sharedPreferences.getBoolean(CHALLENGE_POPUP, false)
        set(value) = sharedPreferences.edit().putBoolean(CHALLENGE_POPUP, value).apply()

    companion object {
        // keys
        private const val AUTO_CHECKIN_DISPLAY = "autoCheckinDisplay"
        private const val CHALLENGE_POPUP = "challengePopup"
    }
}
