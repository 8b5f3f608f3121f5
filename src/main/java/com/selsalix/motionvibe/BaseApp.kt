/*
 * Application base holding the app-wide objects that activities and fragments reach by casting
 * their application: preferences, the API service, the location client and an error bus.
 */
package com.selsalix.motionvibe

import android.app.Application
import android.os.Build

import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.GlobalErrorEvent
import com.selsalix.motionvibe.firebase.MyFirebaseMessagingService
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.UserPreferences
import com.patloew.rxlocation.RxLocation

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

abstract class BaseApp : Application() {

    /**
     * These fields are lateinit, so reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var observedPreferences: ObservedPreferences

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var appService: AppService

    @Inject
    lateinit var rxLocation: RxLocation

    val errorBus = PublishSubject.create<GlobalErrorEvent>()

    override fun onCreate() {
        super.onCreate()
        // Notification channels only exist from Android 8.0, so the base channel is created only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MyFirebaseMessagingService.createBaseNotificationChannel(this)
        }
    }
}
