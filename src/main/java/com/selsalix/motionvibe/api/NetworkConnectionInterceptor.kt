/*
 * OkHttp interceptor that checks connectivity before every request. When the device is offline, it
 * pushes a GlobalErrorEvent onto the shared PublishSubject. The request is still passed down the
 * chain either way, so its own outcome also reaches the caller.
 */
package com.selsalix.motionvibe.api

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor(
    private val context: Context,
    private val errorBus: PublishSubject<GlobalErrorEvent>
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected) {
            errorBus.onNext(GlobalErrorEvent("You are not connected to the internet. Please reconnect and refresh."))
        }

        return chain.proceed(chain.request())
    }

    private val isConnected: Boolean
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // A null active network counts as disconnected.
            return activeNetwork != null && activeNetwork.isConnected
        }
}
