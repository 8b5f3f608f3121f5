package com.selsalix.motionvibe.api

import io.reactivex.Flowable
import io.reactivex.Observable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Lets the RxJava2 factory build the adapter, then wraps it in RxErrorCallAdapter. Return types the
 * delegate does not handle get no adapter here either.
 */
class RxErrorCallAdapterFactory(private val delegate: RxJava2CallAdapterFactory) : CallAdapter.Factory() {

    @Suppress("UNCHECKED_CAST")
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit ask the next registered factory for this return type.
        val adapter = delegate.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        val rawType = getRawType(returnType)
        // Observable<Response<T>> emits the whole response rather than only its body.
        val isResponse = rawType == Observable::class.java && returnType is ParameterizedType &&
            getRawType(getParameterUpperBound(0, returnType)) == Response::class.java
        // Both flags are passed on to the wrapper. Single and the other types go with both set to
        // false.
        return RxErrorCallAdapter(adapter, isResponse, rawType == Flowable::class.java)
    }
}
