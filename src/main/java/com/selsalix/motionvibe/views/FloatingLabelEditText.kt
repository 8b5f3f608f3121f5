/*
 * Wraps a TextInputLayout around the inflated floatingLabelEditText child and copies the layout's
 * XML attributes (input type, enabled, IME options, lines, focusability, colour, max length) onto
 * that child. The init block must read textSize and hintSize before inflating, because inflation
 * calls addView, which uses them to size the floating hint apart from the typed text. As the user
 * types, the view's own text watcher clears any shown error. Callers can set or read the child's
 * text and register change and focus callbacks through setListener.
 */
package com.selsalix.motionvibe.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.SimpleTextWatcher
import kotlinx.android.synthetic.main.view_floating_label_edit_text.view.*

class FloatingLabelEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr), SimpleTextWatcher {
    private var textSize = 0f
    private var hintSize = 0f

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.FloatingLabelEditText, 0, 0)
        textSize = styledAttributes.getDimensionPixelSize(R.styleable.FloatingLabelEditText_android_textSize, 0).toFloat()
        hintSize = styledAttributes.getDimensionPixelSize(R.styleable.FloatingLabelEditText_floatingLabelHintTextSize, 0).toFloat()
        inflate(context, R.layout.view_floating_label_edit_text, this)
        try {
            val inputType = styledAttributes.getInt(
                R.styleable.FloatingLabelEditText_android_inputType,
                floatingLabelEditText.inputType
            )
            floatingLabelEditText.inputType = inputType
            // Only an exact match of TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD (129) gets
            // the white visibility toggle; the same type with extra flags does not.
            if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT) {
                isPasswordVisibilityToggleEnabled = true
                setPasswordVisibilityToggleTintList(ColorStateList.valueOf(Color.WHITE))
            }
            isEnabled = styledAttributes.getBoolean(R.styleable.FloatingLabelEditText_android_enabled, true)
            floatingLabelEditText.isEnabled = isEnabled
            floatingLabelEditText.imeOptions =
                styledAttributes.getInt(R.styleable.FloatingLabelEditText_android_imeOptions, floatingLabelEditText.imeOptions)
            // -1 marks the attribute as absent, so the child keeps its own line settings.
            val numLines = styledAttributes.getInt(R.styleable.FloatingLabelEditText_android_lines, -1)
            if (numLines != -1) {
                floatingLabelEditText.setLines(numLines)
            }
            floatingLabelEditText.isFocusable =
                styledAttributes.getBoolean(R.styleable.FloatingLabelEditText_android_focusable, true)
            floatingLabelEditText.isFocusableInTouchMode =
                styledAttributes.getBoolean(R.styleable.FloatingLabelEditText_android_focusableInTouchMode, true)
            val textColor = styledAttributes.getColor(
                R.styleable.FloatingLabelEditText_android_textColor,
                floatingLabelEditText.currentTextColor
            )
            floatingLabelEditText.setTextColor(textColor)
            // When set, this replaces every existing input filter on the child with a single
            // length filter.
            val maxLength = styledAttributes.getInt(R.styleable.FloatingLabelEditText_android_maxLength, -1)
            if (maxLength != -1) {
                floatingLabelEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
        } finally {
            styledAttributes.recycle()
        }
        // Registers this view's onTextChanged below, so any edit clears the current error.
        floatingLabelEditText.addTextChangedListener(this)
    }

    fun setText(text : String?) {
        floatingLabelEditText.setText(text)
    }

    // Each call adds another text watcher, while the focus listener replaces any earlier one.
    fun setListener(onChange : (String) -> Unit, onFocusChange :(Boolean) -> Unit) {
        floatingLabelEditText.setOnFocusChangeListener { _, hasFocus ->
            onFocusChange.invoke(hasFocus)
        }
        floatingLabelEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onChange.invoke(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    val text : String get() {
        return floatingLabelEditText.text.toString()
    }

    // Removes both the error message and the error area as soon as the text changes.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        error = null
        isErrorEnabled = false
    }

    // The layout reads the child's text size as it is added, so the hint is sized from that value.
    // For example, with hintSize 12px and textSize 16px, the child is set to 12px before
    // super.addView and back to 16px after. If hintSize is 0, nothing is changed.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        val isEditText = child is TextInputEditText
        if (isEditText && hintSize > 0) {
            // When no textSize attribute was given, the child's own size is kept so that it can be
            // restored afterwards.
            if (textSize == 0f) {
                textSize = (child as TextInputEditText).textSize
            }
            (child as TextInputEditText).setTextSize(TypedValue.COMPLEX_UNIT_PX, hintSize)
        }
        super.addView(child, index, params)
        if (isEditText && hintSize > 0 && textSize > 0) {
            (child as TextInputEditText).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }
}
