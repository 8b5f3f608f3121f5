/*
 * Base activity that, on each start, asks for fine location permission and, if it is granted,
 * pulls one location fix. It also installs a global RxJava error handler on create and provides
 * the full-screen progress overlay behind ProgressInterface. Subscriptions made in onStart go into
 * one CompositeDisposable that is cleared in onStop, so they last only until the activity stops.
 */
package com.selsalix.motionvibe

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.fragment.NoInternetFragment
import com.patloew.rxlocation.RxLocation
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.addTo

import java.io.IOException
import java.net.SocketException

abstract class BaseActivity : AppCompatActivity(), ProgressInterface {

    /**
     * clear() in onStop disposes the current subscriptions but keeps the container usable, so the
     * next onStart can add to it again.
     */
    val disposable = CompositeDisposable()

    val rxLocation: RxLocation
            by lazy { (application as BaseApp).rxLocation }

    /**
     * Built on the first show and reused afterwards, so hide removes the same view instance that
     * show added.
     */
    val progressOverlay by lazy {
        val overlay = FrameLayout(this)
        val spinner = ProgressBar(this)
        val spinnerParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        spinnerParams.gravity = Gravity.CENTER
        overlay.addView(spinner, spinnerParams)
        overlay.setBackgroundColor(ContextCompat.getColor(this, R.color.colorProgressOverlay))

        return@lazy overlay
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRxErrorHandler()
    }

    override fun onStart() {
        super.onStart()
        // Asked again on every start; the subscription is in the disposable, so it is cancelled if
        // the activity stops first.
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe({
                if (it) {
                    getLocation()
                }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            })
            .addTo(disposable)
    }

    @SuppressLint("MissingPermission")
    private fun getLocation() {
        // take(1) ends the updates after the first fix, so location is fetched once per start; the
        // value itself is dropped.
        rxLocation.location().updates(Config.locationRequest)
            .take(1)
            .subscribe({
                // only triggers the location loading
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            })
            .addTo(disposable)
    }

    override fun onStop() {
        super.onStop()
        disposable.clear()
    }

    override fun show() {
        // runOnUiThread lets callers show the overlay from any thread, because window manager
        // changes must run on the UI thread.
        runOnUiThread {
            try {
                // The panel type uses this activity's decor window token, so the overlay sits
                // above the activity's content; addView throws if the overlay is already added or
                // there is no token yet.
                val layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.format = PixelFormat.RGBA_8888
                layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                layoutParams.token = window.decorView.rootView.windowToken
                val wm = getSystemService(WINDOW_SERVICE) as WindowManager
                wm.addView(progressOverlay, layoutParams)
            } catch (e: Exception) {
            }
        }
    }

    override fun hide() {
        runOnUiThread {
            try {
                val wm = getSystemService(WINDOW_SERVICE) as WindowManager
                // removeView throws when the overlay isn't attached, as with hide before show, so
                // a repeated hide ends in the catch.
                wm.removeView(progressOverlay)
            } catch (e: Exception) {
            }
        }
    }

    private val noInternetFragment by lazy {
        NoInternetFragment()
    }

    private fun hideNoInternet() {
        supportFragmentManager
            .beginTransaction()
            .remove(noInternetFragment)
            .commit()
    }

    private fun showNoInternet() {
        supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, noInternetFragment)
            .commit()
    }

    private fun initRxErrorHandler() {
        // Sets one process-wide handler, replaced each time an activity is created. Branch order
        // matters: an UndeliverableException is unwrapped first, so one that wraps an IOException
        // still goes to the uncaught handler, while one with a null cause matches no later branch
        // and is only recorded. SocketException is an IOException, so it is dropped along with
        // InterruptedException. NullPointerException, IllegalArgumentException and
        // IllegalStateException are passed on as if uncaught.
        RxJavaPlugins.setErrorHandler { e ->
            when {
                e is UndeliverableException && e.cause != null -> {
                    Thread.currentThread().uncaughtExceptionHandler
                        ?.uncaughtException(
                            Thread.currentThread(),
                            e.cause
                        )
                }
                e is IOException || e is SocketException -> {
                }
                e is InterruptedException -> {
                }
                e is NullPointerException || e is IllegalArgumentException -> {
                    Thread.currentThread().uncaughtExceptionHandler
                        ?.uncaughtException(
                            Thread.currentThread(),
                            e
                        )
                }
                e is IllegalStateException -> {
                    Thread.currentThread().uncaughtExceptionHandler
                        ?.uncaughtException(
                            Thread.currentThread(),
                            e
                        )
                }
                else -> {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
