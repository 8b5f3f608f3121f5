/*
 * Wraps another Retrofit CallAdapter, keeping its response type and casting its adapted stream to
 * one of three shapes chosen by the constructor flags. The shapes are an Observable of Response, a
 * Flowable, or a plain Observable. Every shape subscribes on the io scheduler and delivers on the
 * Android main thread. HTTP failures post a GlobalErrorEvent to the default EventBus, and errors
 * are recorded to Crashlytics. If both flags are set, isResponse wins.
 */
package com.selsalix.motionvibe.api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response

class RxErrorCallAdapter<R>(
    private val mDelegate: CallAdapter<R, Any>,
    private val isResponse: Boolean,
    private val isFlowable: Boolean
) : CallAdapter<R, Any> {

    /**
     * Retrofit picks the body converter from this type, so the wrapper stays invisible to
     * deserialization.
     */
    override fun responseType(): Type {
        return mDelegate.responseType()
    }

    override fun adapt(call: Call<R>): Any {
        return when {
            // A stream of Response objects emits non-2xx replies as normal items rather than
            // errors, so failures are detected through isSuccessful in doOnNext.
            isResponse -> {
                mDelegate.adapt(call).let {
                    (it as Observable<Response<Any>>)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            if (it.isSuccessful.not()) {
                                sendErrorEvent("TODO handle error")
                            }
                        }
                        .doOnError {
                            FirebaseCrashlytics.getInstance().recordException(it)
                        }
                        .doOnComplete {

                        }
                }
            }
            isFlowable -> {
                mDelegate.adapt(call).let {
                    (it as Flowable<Any>)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {

                        }
                        .doOnError {

                            // Only an HttpException (a non-2xx status) posts the event. Other
                            // errors, such as I/O failures, are only recorded.
                            if (it is HttpException) {
                                sendErrorEvent("TODO handle error")
                            }
                            FirebaseCrashlytics.getInstance().recordException(it)

                        }
                        .doOnComplete {

                        }
                }
            }
            else -> {
              mDelegate.adapt(call).let {
                  (it as Observable<Any>)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .doOnNext {

                      }
                      .doOnError {
                          if (it is HttpException) {
                              sendErrorEvent("TODO handle error")
                          }
                          FirebaseCrashlytics.getInstance().recordException(it)

                      }
                      .doOnComplete {

                      }
              }
            }
        }
    }

    /**
     * Posts to the EventBus default instance, not to the PublishSubject used by the connectivity
     * interceptor.
     */
    private fun sendErrorEvent(message: String) {
        EventBus.getDefault().post(GlobalErrorEvent(message))
    }
}
