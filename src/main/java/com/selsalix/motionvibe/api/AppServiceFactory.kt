/*
 * Builds an AppService from a Context and a PublishSubject of GlobalErrorEvent.
 */
package com.selsalix.motionvibe.api

import android.content.Context
import io.reactivex.subjects.PublishSubject

interface AppServiceFactory {
    fun createAppService(context: Context, errorBus: PublishSubject<GlobalErrorEvent>): AppService
}
