package helper

import android.widget.EditText

/** The field's text, trimmed; "" for a missing field or no text. */
val EditText?.getInput: String
    get() = this?.text?.toString()?.trim() ?: ""
