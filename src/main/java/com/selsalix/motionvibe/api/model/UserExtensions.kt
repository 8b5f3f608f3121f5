/*
 * Logs out on the server with the session id, then clears the saved user whether the call succeeds
 * or fails. A null session id fails immediately.
 */
package com.selsalix.motionvibe.api.model

import android.content.Context
import com.selsalix.motionvibe.api.AppService
import io.reactivex.Observable

fun User.logOut(appService: AppService, context: Context): Observable<Unit> {
    return if (this.sessionId != null) {
        appService
            .logout(this.sessionId)
            .doOnTerminate {
                User.clear(context)
            }
    } else {
        Observable.error(Throwable("SessionId is null"))
    }
}
