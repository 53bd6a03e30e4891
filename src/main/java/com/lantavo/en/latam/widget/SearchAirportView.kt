/*
 * A single-line text view styled as an airport search field, with a fixed airplane icon at the
 * start and 12dp padding on every side. Long text is cut with an ellipsis at the end. The view
 * registers itself as its own TextWatcher, though the three watcher callbacks have empty bodies.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import utils.DisplayUtils
import com.lantavo.en.latam.R

class SearchAirportView : AppCompatTextView, TextWatcher {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        setBackgroundResource(R.drawable.bg_search_airport)
        // The argument is ignored, so the same start icon is set whatever the text, and the other
        // three slots are cleared with 0.
        setDrawables(null)
        textSize = 14F
        setTextColor(ContextCompat.getColor(context, R.color.color_2f3438))
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        addTextChangedListener(this)
        val padding = DisplayUtils.dpToPx(12)
        // Applied after the background so the drawable's own padding cannot override it.
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = DisplayUtils.dpToPx(8)
    }

    private fun setDrawables(s: Editable?) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.icon_airplane_yellow, 0, 0, 0
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
