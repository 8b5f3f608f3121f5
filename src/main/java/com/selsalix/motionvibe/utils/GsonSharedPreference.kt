package com.selsalix.motionvibe.utils

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * A value kept as JSON under key. It reads null when the key is absent, and setting null removes
 * the key. Writes use apply(), so a read right after sees the new value.
 */
class GsonSharedPreference<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val clazz: Class<T>
) {
    /**
     * Each read decodes a new object: changes to it are not stored until it is assigned back.
     */
    var value: T?
        get() = prefs.getString(key, null)?.let { Gson().fromJson(it, clazz) }
        set(value) {
            // apply() updates memory at once and writes to disk later.
            if (value == null) prefs.edit().remove(key).apply()
            else prefs.edit().putString(key, Gson().toJson(value)).apply()
        }
}
