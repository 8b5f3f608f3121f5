/*
 * Builds the LoginService client with the same Gson conversion and error-wrapping Rx call adapter
 * as the app service, but on a plain OkHttp client with no added interceptor.
 */
package com.selsalix.motionvibe.api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates simple retrofit API client able to dispatch formated Rx Error.
 */
class ApiLoginServiceFactory : LoginServiceFactory {

    override fun createLoginService(): LoginService {
        return createRetrofit().create(LoginService::class.java)
    }

    private fun createRetrofit(): Retrofit {
        // Service paths resolve relative to appuserservice.asmx/, so the trailing slash must stay
        // or Retrofit rejects the base URL.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorCallAdapterFactory(RxJava2CallAdapterFactory.create()))
                .client(OkClient.okHttpClientBuilder.build())
                .baseUrl("https://ws.fitapp.example/appuserservice.asmx/")
                .build()
    }
}
