// Stand-in/replacement for RxPermissions (com.tbruyelle.rxpermissions2, not served by any registry): answers from Android's own permission state.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {
    /**
     * Emits once, on subscription: true only if every permission is granted. No system dialog is
     * shown; the granted/denied state the app already has decides.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.fromCallable {
        permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
