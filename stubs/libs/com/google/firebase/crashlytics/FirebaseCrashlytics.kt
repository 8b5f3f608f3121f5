// Stand-in for Firebase Crashlytics (crash reports go to Google's servers, which can't be had here): logs what would be reported.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.w("Crashlytics", "recorded exception", throwable)
    }

    companion object {
        private val shared = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = shared
    }
}
