/*
 * Provides general helpers: an error logger that accepts any value, progress indicator hooks for
 * RxJava streams, span and email helpers, and density conversions based on the system display
 * metrics. logError walks compound values recursively, so each piece is logged under the same tag.
 */
package com.selsalix.motionvibe.utils

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import com.selsalix.motionvibe.ui.ProgressInterface
import io.reactivex.Observable
import io.reactivex.Single

fun Any.logError(data: Any?) {
    try {
        // A String receiver is used as the tag itself. Anonymous classes and lambdas have an empty
        // simple name, so the enclosing class name is used for them instead.
        var tag = if (this is String) this else this::class.java.simpleName
        this::class.java.enclosingClass?.simpleName?.takeIf { tag.isNullOrEmpty() }?.let { tag = it }
        when (data) {
            is String -> {
                Log.e(tag, data)
            }
            is Collection<*> -> {
                Log.e(tag, "---print collection---")
                // Collection elements, Intent parts and Bundle values recurse through this same
                // receiver, so they share its tag. Bundle keys are not printed.
                data.forEach(this::logError)
                Log.e(tag, "---end print collection---")
            }
            is Throwable -> {
                Log.e(tag, data.toString())
                data.printStackTrace()
            }
            is Intent -> {
                data.action?.takeIf { !it.isBlank() }?.let { Log.e(tag, it) }
                logError(data.data)
                logError(data.extras)
            }
            is Bundle -> {
                data.keySet().forEach {
                    logError(data[it])
                }
            }
            else -> {
                Log.e(tag, data.toString())
            }
        }
    } catch (e: Exception) {
    }
}

fun <T> Observable<T>.attachProgressInterface(
    progressInterface: ProgressInterface
): Observable<T> {
    // hide runs on the first item and again on completion or error, so ProgressInterface.hide is
    // called more than once per subscription.
    return doOnSubscribe { progressInterface.show() }
            .doOnNext { progressInterface.hide() }
            .doOnTerminate { progressInterface.hide() }
            .doOnError { progressInterface.hide() }
}

fun <T> Single<T>.attachProgressInterface(
        progressInterface: ProgressInterface
): Single<T> {
    return doOnSubscribe { progressInterface.show() }
            .doOnSuccess { progressInterface.hide() }
            .doOnError { progressInterface.hide() }
}

fun Spannable.addSpan(content: String, span: Any): Spannable {
    // Only the first occurrence of content gets the span, and content must occur in the string.
    val i = indexOf(content)
    setSpan(span, i, i + content.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Puts the string inside a [SpannableString] and calls [addSpan]
 */
fun String.addSpan(content: String, span: Any): Spannable = SpannableString(this).addSpan(content, span)

/**
 * Divides pixels by density, so 300 at density 2.0 gives 150. px multiplies instead and keeps the
 * Float result.
 */
val Int.dp get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px get() = this * Resources.getSystem().displayMetrics.density

fun String.isValidEmail(): Boolean =
        !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
