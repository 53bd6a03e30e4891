/*
 * Gives nullable strings and drawable ids styling calls that hand their receiver and arguments
 * straight to the app.ext span builders, so each result is whatever those builders produce.
 */
package ext

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ext.buildSimpleStyledText
import app.ext.buildStyledText
import app.ext.lookupAndApplySpans
import app.ext.prependDrawable
import com.lantavo.intlapp.utils.SpanUtils.SpanConfig

/**
 * 把文本做成圆角背景的徽标样式
 */
fun String?.formatBadgeSpan(
    @ColorRes backgroundColorRes: Int,
    backgroundRadius: Float,
    textSize: Int,
    @ColorRes textColorRes: Int,
    typeface: Typeface? = null
): SpannableStringBuilder? {
    // The optional typeface defaults to null and is passed on as is, along with both colour
    // resources.
    return buildStyledText(backgroundColorRes, backgroundRadius, textSize, textColorRes, typeface)
}

/**
 * 给文本设置字号和颜色
 */
fun String?.textSpan(textSize: Int, @ColorRes textColorRes: Int): SpannableStringBuilder? {
    return buildSimpleStyledText(textSize, textColorRes)
}

/**
 * 在文本前放一个图标
 */
fun @receiver:DrawableRes Int.imageSpan(text: SpannableStringBuilder?): SpannableStringBuilder? {
    // The int receiver is the icon's drawable resource; the text it is put before may be null.
    return prependDrawable(text)
}

/**
 * 按键取出文案，再把各跨度依次填进占位符
 */
fun formatSpanArgs(key: String?, vararg spans: SpanConfig): CharSequence {
    return key.lookupAndApplySpans(*spans)
}
