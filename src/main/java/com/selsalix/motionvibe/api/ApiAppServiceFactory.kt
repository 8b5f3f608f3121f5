/*
 * Builds the AppService API client by assembling a fresh Retrofit on every createAppService call:
 * Gson converts bodies, RxJava2 call adaptation is wrapped in RxErrorCallAdapterFactory, and the
 * OkHttp client carries a NetworkConnectionInterceptor.
 */
package com.selsalix.motionvibe.api

import android.content.Context
import io.reactivex.subjects.PublishSubject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiAppServiceFactory : AppServiceFactory {


    override fun createAppService(context: Context, errorBus: PublishSubject<GlobalErrorEvent>): AppService {
        return createRetrofit(context, errorBus).create(AppService::class.java)
    }


    private fun createRetrofit(context: Context, errorBus: PublishSubject<GlobalErrorEvent>): Retrofit {
        // Retrofit requires the trailing slash on the base URL; the interceptor receives the same
        // context and errorBus that createAppService was given.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorCallAdapterFactory(RxJava2CallAdapterFactory.create()))
                .client(OkClient.okHttpClientBuilder.addInterceptor(NetworkConnectionInterceptor(context, errorBus)).build())
                .baseUrl("https://ws.fitapp.example/")
                .build()
    }


}
