/*
 * Shows two text parts on one line, ellipsizing the first so the second stays whole. setTextParts
 * only stores the parts and requests layout. onMeasure then builds the shown text from the width
 * it is given.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import com.lantavo.intlapp.dpviews.DpTextView
import app.ext.dpToPx

class EllipsizeTagTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : DpTextView(context, attributeSet, defStyleAttr) {
    private var firstPart: CharSequence? = null
    private var secondPart: CharSequence? = null
    private val textBuilder = SpannableStringBuilder()

    fun setTextParts(firstPart: CharSequence?, secondPart: CharSequence?) {
        this.firstPart = firstPart
        this.secondPart = secondPart
        // The visible text stays unchanged until the next measure pass rebuilds it.
        textBuilder.clear()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a first part, the text last set is measured as is.
        if (firstPart.isNullOrEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val availableSpace = MeasureSpec.getSize(widthMeasureSpec) - totalPaddingStart - totalPaddingEnd
        val secondPartWidth = secondPart?.let {
            paint.measureText(it, 0, it.length)
        } ?: 0f
        // Reserves the second part's width plus a 10dp gap. For example, 300px width, 20px
        // padding, an 80px tag and 10dp at 2x density (20px) leave 180px for the first part.
        val finalWidth = availableSpace - secondPartWidth - 10.dpToPx()
        val ellipsizedFirstPart = TextUtils.ellipsize(firstPart, paint, finalWidth, TextUtils.TruncateAt.END)

        // Rebuild the text on every measure pass
        textBuilder.clear()
        textBuilder.append(ellipsizedFirstPart)
        // A blank second part is dropped.
        secondPart?.takeIf { !it.isBlank() }?.let { textBuilder.append(it) }

        // Assigning text only when it differs avoids resetting it on every pass.
        if (!TextUtils.equals(text, textBuilder)) {
            text = textBuilder
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
