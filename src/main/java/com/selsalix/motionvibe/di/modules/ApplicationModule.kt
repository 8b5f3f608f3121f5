/*
 * Supplies app-wide dependencies to Hilt's singleton component. The error bus is read from the
 * application object, and the API service is built with that same bus, so errors it reports reach
 * that shared stream. No provider carries a scope annotation, so Dagger calls each provider again
 * for every injection and builds new RxLocation and preference objects each time.
 */
package com.selsalix.motionvibe.di.modules

import android.content.Context
import com.selsalix.motionvibe.BaseApp
import com.selsalix.motionvibe.api.ApiAppServiceFactory
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.GlobalErrorEvent
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.UserPreferences
import com.patloew.rxlocation.RxLocation
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.subjects.PublishSubject

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
object ApplicationModule {

    @Provides
    fun provideErrorBus(
        @ApplicationContext context: Context
    ): PublishSubject<GlobalErrorEvent> = (context as BaseApp).errorBus

    @Provides
    fun provideAppService(
        @ApplicationContext context: Context,
        errorBus: PublishSubject<GlobalErrorEvent>
    ): AppService = ApiAppServiceFactory().createAppService(context, errorBus)

    @Provides
    fun provideRxLocation(@ApplicationContext context: Context) = RxLocation(context)

    @Provides
    fun provideObservedPreferences(@ApplicationContext context: Context) =
        ObservedPreferences(context)

    @Provides
    fun provideUserPreferences(@ApplicationContext context: Context) = UserPreferences(context)
}
