/*
 * Extension functions that set up Android views. A WebView gets JavaScript, progress reporting, a
 * page-finished callback and back-key history navigation. ImageViews load URLs or drawables
 * through Glide with an optional crop, a circle crop or a size limit. Layout helpers run an action
 * once and then unregister. Other helpers fill a barcode layout from a member id and set status
 * bar flags and colors per flavor. The only state the functions share is the alpha animation
 * duration constant at the end.
 */
package com.selsalix.motionvibe.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.ProgressInterface

/**
 * Setup place
 **/

fun ViewGroup.inflate(
    layoutId: Int,
    attachToRoot: Boolean = false
): View = LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * Replaces this WebView's chrome client, web client and key listener, so any set earlier are lost;
 * call it before loading pages. Each optional argument is skipped when it is null.
 */
fun WebView.setup(
    progressBar: ProgressBar? = null,
    isCircularIndicator: Boolean = false,
    progressInterface: ProgressInterface? = null,
    pageFinishedCallback: ((url: String, title: String) -> Unit)? = null
) {
    settings.javaScriptEnabled = true
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // A circular indicator only toggles visibility, while a linear bar also takes the
            // percentage. For example, progress 40 shows a hidden linear bar at 40, and progress
            // 100 sets it to 100 and then hides it.
            progressBar?.also {
                if (isCircularIndicator) {
                    it.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                } else {
                    if (newProgress < 100 && it.visibility == View.GONE) {
                        it.visibility = View.VISIBLE

                    }
                    it.progress = newProgress
                    if (newProgress == 100) {
                        it.visibility = View.GONE
                    }
                }
            }
            // show() runs on every update below 100, so one page load can call it many times
            // before hide().
            if (newProgress == 100) {
                progressInterface?.hide()
            } else {
                progressInterface?.show()
            }
        }
    }

    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            try {
                // A null title is passed as "". If a NullPointerException is thrown while reading
                // the title or inside the callback, the callback is invoked a second time with an
                // empty title.
                pageFinishedCallback?.invoke(url, view.title ?: "")
            } catch (npe: NullPointerException) {
                pageFinishedCallback?.invoke(url, "")
            }
        }
    }

    // Back is consumed only while the WebView has history; otherwise false lets the host handle
    // it. One press goes back one page: only its key-down event moves in the history.
    this.setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && this.canGoBack()) {
            this.goBack()
            return@setOnKeyListener true
        }
        return@setOnKeyListener false
    }
}

/**
 * Loading starts whatever the network state. The view is made visible only when the connectivity
 * check passes; otherwise its visibility is left as it was.
 */
fun WebView.checkConnectionAndLoadUrl(url: String) {
    this.loadUrl(url)
    if (ConnectivityManager().isNetworkAvailable(context)) {
        this.visibility = View.VISIBLE
    }
}

/**
 * Glides
 **/

fun ImageView.loadUrlCrop(url: String?, crop: Float) {
    if (url.isNullOrBlank().not()) {
        if (!url!!.startsWith("http")) {
            loadUrlCrop("https://$url", crop)
            return
        }
        // crop is passed as the first float of CustomCropTransformation, with 0.0f as the second.
        Glide.with(this)
            .load(url)
            .transform(
                CustomCropTransformation(
                    context,
                    crop, 0.0f
                )
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

/**
 * Same null, blank and scheme handling as loadUrlCrop, and the recursive call keeps fade and
 * hasBanner.
 */
fun ImageView.loadUrl(url: String?, fade: Boolean = true, hasBanner: Boolean = false) {
    if (url.isNullOrBlank().not()) {
        // A URL without a scheme is loaded again with https:// in front and the same options.
        if (url!!.startsWith("http").not()) {
            loadUrl("https://$url", fade, hasBanner)
            return
        }

        // With both fade and hasBanner, the image is cropped at 0.5f like loadUrlCrop. Otherwise
        // Glide requests it at 1024 by 720. hasBanner has no effect when fade is false.
        if (fade) {
            if (hasBanner) Glide.with(this)
                .load(url)
                .transform(CustomCropTransformation(context, 0.5f, 0.0f))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
            else
                Glide.with(this)
                    .load(url)
                    .apply(RequestOptions().override(1024, 720))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        } else {
            Glide.with(this)
                .load(url)
                .apply(RequestOptions().override(1024, 720))
                .into(this)
        }
    }
}

/**
 * Takes a drawable resource id. The 0.5f crop applies only with hasBanner, and neither branch
 * fades or overrides the size.
 */
fun ImageView.loadDrawable(drawableInt: Int, hasBanner: Boolean = false) {
    if (hasBanner)
        Glide.with(this)
            .load(drawableInt)
            .transform(CustomCropTransformation(context, 0.5f, 0.0f))
            .into(this)
    else
        Glide.with(this)
            .load(drawableInt)
            .into(this)
}

fun ImageView.loadCircularDrawable(url: String?) {
    // A null or blank URL is replaced by the photoNotFound string resource. The default profile
    // image shows while loading and on error.
    val photoUrl = if (url.isNullOrBlank()) context.getString(R.string.photoNotFound) else url
    Glide.with(this)
        .load(photoUrl)
        .placeholder(R.drawable.ic_profile_default_image)
        .error(R.drawable.ic_profile_default_image)
        .transform(MultiTransformation(CircleCrop(), FitCenter()))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * A null image becomes Uri.EMPTY, so Glide always gets a non-null model. The result is decoded as
 * a bitmap at 100 by 100 before the circle crop.
 */
fun ImageView.loadCircularImage(image: Any?) {
    Glide.with(this)
        .asBitmap()
        .load(image ?: Uri.EMPTY)
        .apply(RequestOptions().override(100, 100))
        .placeholder(R.drawable.ic_profile_default_image)
        .error(R.drawable.ic_profile_default_image)
        .transform(MultiTransformation(CircleCrop(), FitCenter()))
        .transition(BitmapTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * Runs the action at once if the view is laid out and no layout is pending. Otherwise it waits for
 * the next layout change.
 */
fun View.doOnLayout(action: (view: View) -> Unit) {
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself before calling the action, so the action runs once
                // even if it triggers another layout.
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        })
    }
}

/**
 * Unlike doOnLayout, this always waits for the next layout pass, even when the view is already
 * laid out.
 */
fun View.doOnNextLayout(action: (view: View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)
            action(view)
        }
    })
}

/**
 * The receiver must contain barcodeText, barcodeImage and barcodeCheckin. A null memberId leaves
 * the text and image unchanged, but the check-in button is still configured.
 */
fun View.setupAsBarcodeView(memberId: String?, onCheckinClicked: (() -> Unit)?) {
    memberId?.also {
        val multiFormatWriter = MultiFormatWriter()
        try {
            // The text is set before encoding, so it shows even when encoding fails. The CODE_39
            // bitmap is requested at 150 by 50 after getPx conversion.
            findViewById<TextView>(R.id.barcodeText).text = it
            // create the bit matrix
            val bitMatrix = multiFormatWriter.encode(
                it,
                BarcodeFormat.CODE_39,
                getPx(150).toInt(),
                getPx(50).toInt()
            )

            // create the bitmap
            val bitmap = BarcodeEncoder().createBitmap(bitMatrix)
            findViewById<ImageView>(R.id.barcodeImage)
                .setImageBitmap(bitmap)
        } catch (e: WriterException) {
            // Encoding failures of either caught type are only logged, and the image keeps
            // whatever bitmap it had.
            logError(e)
        } catch (iae: IllegalArgumentException) {
            logError(iae)
        }
    }
    // Each call sets visibility and replaces the click listener, so the view can be set up again
    // safely with a different callback.
    if (onCheckinClicked == null) {
        findViewById<Button>(R.id.barcodeCheckin).visibility = View.GONE
    } else {
        findViewById<Button>(R.id.barcodeCheckin).visibility = View.VISIBLE
        findViewById<Button>(R.id.barcodeCheckin).setOnClickListener { onCheckinClicked.invoke() }
    }
}

/**
 * A non-null color is a color resource id when resource is true and is resolved through
 * ContextCompat. Otherwise it is used as a raw ARGB int.
 */
fun Window.setStatusBar(context: Context, color: Int?, resource: Boolean = true) {
    if (color != null) {
        // Translucent status is cleared and system bar backgrounds are drawn, so statusBarColor
        // takes effect. Assigning systemUiVisibility replaces all flags previously set on the
        // decor view.
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        statusBarColor =
            if (resource) ContextCompat.getColor(context, color)
            else color
    } else {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // With no color, the villasport flavor gets colorPrimary behind the status bar. Other
        // flavors get a translucent status bar colored with zxing_transparent.
        if (Flavor.flavor != Flavor.villasport) {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor =
                ContextCompat.getColor(context, R.color.zxing_transparent)
        } else {
            statusBarColor =
                ContextCompat.getColor(context, R.color.colorPrimary)
        }
    }
}

/**
 * Animates alpha to value over ALPHA_ANIMATION_DURATION. setListener replaces any listener set
 * earlier on this view's animator.
 */
fun View.animateAlpha(
    value: Float, onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    this.animate()
        .alpha(value)
        .setDuration(ALPHA_ANIMATION_DURATION)
        .setListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator) {
                // The adapter's own method runs only when no callback is given, and its body is
                // empty.
                onStart?.invoke() ?: run {
                    super.onAnimationStart(animation)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke() ?: run {
                    super.onAnimationEnd(animation)
                }
            }
        })
        .start()
}

/**
 * Misc
 **/

fun View.hideKeyboard() {
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token with no flags, so any view in the focused window can dismiss
    // the keyboard.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setupMargin(left: Int, top: Int, right: Int, bottom: Int) {
    // The cast throws ClassCastException if the parent's layout params lack margins. Values are in
    // pixels, and reassigning layoutParams requests a new layout.
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.setMargins(left, top, right, bottom)
    layoutParams = lp
}

/**
 * Disabling also hides the cursor and makes the field not clickable.
 */
fun EditText.enableET(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    this.isClickable = isEnabled
    this.isCursorVisible = isEnabled
}

/**
 * color is a resource id. KeyPath("**") matches every layer, so the whole animation is tinted, and
 * each call adds another callback for that path.
 */
fun LottieAnimationView.changeLottieColor(color: Int) {
    val filter =
        SimpleColorFilter(ContextCompat.getColor(this.context, color))

    this.addValueCallback(
        KeyPath("**"),
        LottieProperty.COLOR_FILTER,
        LottieValueCallback(filter)
    )
}

/**
 * Duration in milliseconds for animateAlpha.
 */
private const val ALPHA_ANIMATION_DURATION = 500L
