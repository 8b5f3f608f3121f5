package com.selsalix.motionvibe.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.ProgressInterface

/**
 * Shows a tinted indeterminate spinner; delayedShow and delayedHide stop it flashing by waiting
 * MIN_DELAY before showing and keeping it up at least MIN_SHOW_TIME.
 */
class ColoredProgressBar: ProgressBar, ProgressInterface {
    private val MIN_SHOW_TIME = 500L // ms

    private val MIN_DELAY = 500L // ms

    private var mIsShown = false

    /**
     * Uptime in ms when mDelayedShow made the spinner visible, or -1 when it has not.
     */
    var mStartTime = -1L

    private var mIsAttachedToWindow = false

    private var progressColor = 0

    private val mDelayedHide = Runnable {
        setVisibility(View.GONE)
        mStartTime = -1
    }
    private val mDelayedShow = Runnable {
        mStartTime = SystemClock.uptimeMillis()
        setVisibility(View.VISIBLE)
    }

    /**
     * Posted so the change runs on the UI thread; this path skips the timing rules and leaves
     * mIsShown and mStartTime untouched.
     */
    override fun show() {
        post {
            visibility = View.VISIBLE
        }
    }

    override fun hide() {
        post {
            visibility = View.GONE
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mIsShown = visibility == View.VISIBLE
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    internal fun init(context: Context, attrs: AttributeSet?) {
        val styledAttributes: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ColoredProgressBar, 0, 0)

        try {
            // Falls back to colorPrimary when unset.
            progressColor =
                styledAttributes.getColor(R.styleable.ColoredProgressBar_coloredProgressColor, ContextCompat.getColor(context, R.color.colorPrimary))
        } finally {
            styledAttributes.recycle()
        }

        // SRC_IN keeps the drawable's shape and paints it in the tint.
        this.indeterminateDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        this.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttachedToWindow = true
        // A show requested while detached is scheduled once attached.
        if (mIsShown && visibility != View.VISIBLE) {
            postDelayed(mDelayedShow, MIN_DELAY)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttachedToWindow = false
        removeCallbacks(mDelayedHide)
        removeCallbacks(mDelayedShow)
        if (!mIsShown && mStartTime != -1L) {
            visibility = View.GONE
        }
        // Resetting here makes the next show restart the minimum display timer.
        mStartTime = -1
    }

    /**
     * Hide the progress view if it is visible. The progress view will not be
     * hidden until it has been shown for at least a minimum show time. If the
     * progress view was not yet visible, cancels showing the progress view.
     */
    fun delayedHide() {
        if (mIsShown) {
            mIsShown = false
            if (mIsAttachedToWindow) {
                removeCallbacks(mDelayedShow)
            }

            val diff = SystemClock.uptimeMillis() - mStartTime

            // Example: shown 200 ms ago, so the hide is posted 300 ms later. -1 means it never
            // became visible, so it hides at once.
            if (diff < MIN_SHOW_TIME && mStartTime != -1L) {
                // The progress spinner has not been shown long enough, so
                // postpone the hiding.
                postDelayed(mDelayedHide, MIN_SHOW_TIME - diff)
            } else {
                visibility = View.GONE
                mStartTime = -1
            }
        }
    }

    /**
     * Show the progress view after waiting for a minimum delay. If
     * during that time, delayedHide() is called, the view is never made visible.
     */
    fun delayedShow() {
        if (!mIsShown) {
            this.mIsShown = true
            if (mIsAttachedToWindow) {
                removeCallbacks(mDelayedHide)
                if (this.mStartTime == -1L) {
                    // No show has been scheduled yet.
                    postDelayed(this.mDelayedShow, MIN_DELAY)
                }
            }
        }
    }
}
