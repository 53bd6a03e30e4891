package helper

import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.widget.EditText

/**
 * Sets up a free-text feedback box: several lines, sentences capitalised, text from the top.
 */
fun EditText.applyInputSettings() {
    inputType = InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_FLAG_MULTI_LINE or
        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    isSingleLine = false
    gravity = Gravity.TOP or Gravity.START
}

/**
 * Drops emoji and other pictographs from typed or pasted text; letters, digits, punctuation and
 * line breaks pass.
 */
fun createInputFilter(): InputFilter = InputFilter { source, start, end, _, _, _ ->
    val kept = StringBuilder()
    var changed = false
    var i = start
    while (i < end) {
        val codePoint = Character.codePointAt(source, i)
        val count = Character.charCount(codePoint)
        val type = Character.getType(codePoint)
        if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt() ||
            Character.isSupplementaryCodePoint(codePoint)
        ) {
            changed = true
        } else {
            kept.appendCodePoint(codePoint)
        }
        i += count
    }
    if (changed) kept else null
}
